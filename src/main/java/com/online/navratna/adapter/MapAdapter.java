/*
 * A generic RecyclerView adapter over a list of string maps, subclassed by the chart, comment,
 * rate and starline lists, which supply only their layout, keys and view ids. Each bind looks the
 * views up again in the row, so the holder keeps no view references.
 */
package com.online.navratna.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

// Shows each HashMap row in a row layout: the value under keys[i] in the TextView viewIds[i]
public class MapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<HashMap<String, String>> list;
    int layout;
    String[] keys;
    /**
     * Paired with keys by index: it must be at least as long as keys, and every id must name a
     * TextView in the layout.
     */
    int[] viewIds;

    public MapAdapter(Context context, ArrayList<HashMap<String, String>> list, int layout, String[] keys, int[] viewIds) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.keys = keys;
        this.viewIds = viewIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (int i = 0; i < keys.length; i++) {
            TextView textView = holder.itemView.findViewById(viewIds[i]);
            textView.setText(list.get(position).get(keys[i]));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
