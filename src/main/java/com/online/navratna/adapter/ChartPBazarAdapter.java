/*
 * Binds four entries of each panel chart row (special_date, open_digit, result and close_digit) to
 * the date, open, result and close TextViews of row_panel_chart through MapAdapter.
 */
package com.online.navratna.adapter;

import android.content.Context;

import com.online.navratna.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartPBazarAdapter extends MapAdapter {

    public ChartPBazarAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, R.layout.row_panel_chart,
                new String[]{"special_date", "open_digit", "result", "close_digit"},
                new int[]{R.id.tv_date, R.id.tv_open, R.id.tv_result, R.id.tv_close});
    }
}
