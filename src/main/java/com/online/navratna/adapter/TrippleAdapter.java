/*
 * Lists numbers as three-digit labels, each with an amount field. The typed amounts live in
 * array_edt by adapter position rather than in the views, because row views are recycled. Every
 * edit updates its slot and rewrites the caller's total label, and binding restores a field from
 * its slot. clearForm empties the fields, the slots and the total, and the public array lets
 * callers read or change the amounts directly.
 */
package com.online.navratna.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.navratna.R;
import com.online.navratna.model.ModelSingle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

// Each number as three digits with an amount field; array_edt holds the amount typed in each row
public class TrippleAdapter extends RecyclerView.Adapter<TrippleAdapter.ViewHolder> {

    Context context;
    ArrayList<ModelSingle> list;
    TextView totalText;

    /**
     * Sized once from the list in the constructor, so the list must not grow afterwards or
     * positions past the end would overrun the array.
     */
    public int[] array_edt;

    public TrippleAdapter(Context context, ArrayList<ModelSingle> list, TextView totalText) {
        this.context = context;
        this.list = list;
        this.totalText = totalText;
        array_edt = new int[list.size()];
    }

    // empties the amount fields under the group, the amounts and the total
    public void clearForm(ViewGroup group) {
        // Each setText("") also fires that field's watcher, which zeroes its slot and redraws the
        // total; the recursion reaches fields nested in inner groups.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            } else if (view instanceof ViewGroup) {
                clearForm((ViewGroup) view);
            }
        }
        // Rows whose views are not under the group are not reached above, so every slot is zeroed
        // here as well.
        Arrays.fill(array_edt, 0);
        showTotal();
    }

    private void showTotal() {
        // Summed into a long so that many large int amounts cannot wrap around.
        long sum = 0;
        for (int amount : array_edt) {
            sum += amount;
        }
        totalText.setText("Total Point: " + sum);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_tripple, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // %03d pads with zeros, so 7 shows as 007 and 45 as 045.
        holder.numberText.setText(String.format(Locale.ENGLISH, "%03d", list.get(position).getNumbers()));
        // A zero amount shows an empty field rather than 0.
        holder.amountField.setText(array_edt[position] > 0 ? "" + array_edt[position] : "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        EditText amountField;

        ViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            amountField = itemView.findViewById(R.id.edt_amount);
            amountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION means the holder has no valid row at the moment, so there is no
                    // slot to write.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The text must parse as an int. Typing 2 then 5 stores 2 and then 25, and
                        // clearing the field stores 0.
                        array_edt[position] = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;
                        showTotal();
                    }
                }
            });
        }
    }
}
