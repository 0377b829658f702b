/*
 * Lists bets from a list it shares with its caller, showing each bet's text and amount in row_bet.
 * A row's remove control deletes that bet from the shared list, rebinds all rows and rewrites the
 * caller's total label. The adapter has no method for adding bets.
 */
package com.online.navratna.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.navratna.R;
import com.online.navratna.model.ModelFullSangam;

import java.util.ArrayList;

// The bets added so far, each with a control that removes it and updates the total
public class FullSangamAdapter extends RecyclerView.Adapter<FullSangamAdapter.ViewHolder> {

    Context context;
    /**
     * The wildcard lets HalfSangamAdapter hand in a list of ModelHalfSangam; removal still works
     * on such a list because remove takes an index.
     */
    ArrayList<? extends ModelFullSangam> list;
    TextView totalText;

    public FullSangamAdapter(Context context, ArrayList<? extends ModelFullSangam> list, TextView totalText) {
        this.context = context;
        this.list = list;
        this.totalText = totalText;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_bet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.betText.setText(list.get(position).getText());
        // The "" prefix turns the int into a String, since setText with a bare int would look the
        // number up as a string resource id.
        holder.amountText.setText("" + list.get(position).getAmount());
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at click time, because a position captured
                // at bind time goes stale once a row above it is removed.
                list.remove(holder.getAdapterPosition());
                notifyDataSetChanged();

                // The total is summed afresh from the remaining bets in a long: with bets of 100
                // and 40, removing the first shows "Total Point: 40".
                long sum = 0;
                for (int i = 0; i < list.size(); i++) {
                    sum += list.get(i).getAmount();
                }
                totalText.setText("Total Point: " + sum);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView betText, amountText;
        View removeButton;

        ViewHolder(View itemView) {
            super(itemView);
            betText = itemView.findViewById(R.id.tv_text);
            amountText = itemView.findViewById(R.id.tv_amount);
            removeButton = itemView.findViewById(R.id.btn_remove);
        }
    }
}
