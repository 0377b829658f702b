/*
 * Extends the map-row binding with two buttons per row that start JodiChartBazar or
 * PanelChartBazar for that row's bazar. The texts come from the service_ keys and the extras from
 * bazar_id and bazar, so each row map needs all five keys.
 */
package com.online.navratna.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.navratna.R;
import com.online.navratna.activity.JodiChartBazar;
import com.online.navratna.activity.PanelChartBazar;

import java.util.ArrayList;
import java.util.HashMap;

// A starline result with its Jodi and Panel controls, which open the charts of its bazar
public class StarlineAdapter extends MapAdapter {

    public StarlineAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, R.layout.row_starline,
                new String[]{"service_time", "service_digit", "service_result"},
                new int[]{R.id.tv_time, R.id.tv_digit, R.id.tv_result});
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HashMap<String, String> row = list.get(position);
        // Listeners are set again on every bind, so a recycled row view opens the chart of the row
        // now bound to it, which is captured in row.
        holder.itemView.findViewById(R.id.btn_jodi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChart(JodiChartBazar.class, row);
            }
        });
        holder.itemView.findViewById(R.id.btn_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChart(PanelChartBazar.class, row);
            }
        });
    }

    private void openChart(Class<?> chart, HashMap<String, String> row) {
        // The chart activity receives the row's bazar_id as "id" and its name as "bazar"; a
        // missing key puts a null extra.
        Intent intent = new Intent(context, chart);
        intent.putExtra("id", row.get("bazar_id"));
        intent.putExtra("bazar", row.get("bazar"));
        context.startActivity(intent);
    }
}
