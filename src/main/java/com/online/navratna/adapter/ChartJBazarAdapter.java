/*
 * Binds the value under "val" of each jodi chart row to tv_val in row_jodi_chart, leaving all the
 * work to MapAdapter.
 */
package com.online.navratna.adapter;

import android.content.Context;

import com.online.navratna.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartJBazarAdapter extends MapAdapter {

    public ChartJBazarAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, R.layout.row_jodi_chart, new String[]{"val"}, new int[]{R.id.tv_val});
    }
}
