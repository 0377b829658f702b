/*
 * Shows each rate row's "name" and "rate" in row_rate; MainActivity builds its rows with exactly
 * these two keys.
 */
package com.online.navratna.adapter;

import android.content.Context;

import com.online.navratna.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RateAdapter extends MapAdapter {

    public RateAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, R.layout.row_rate, new String[]{"name", "rate"}, new int[]{R.id.tv_name, R.id.tv_rate});
    }
}
