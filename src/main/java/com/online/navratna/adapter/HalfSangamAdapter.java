/*
 * Reuses FullSangamAdapter unchanged for half sangam bets, which works because ModelHalfSangam
 * extends ModelFullSangam and the parent accepts a list of any subtype.
 */
package com.online.navratna.adapter;

import android.content.Context;
import android.widget.TextView;

import com.online.navratna.model.ModelHalfSangam;

import java.util.ArrayList;

public class HalfSangamAdapter extends FullSangamAdapter {

    public HalfSangamAdapter(Context context, ArrayList<ModelHalfSangam> list, TextView totalText) {
        super(context, list, totalText);
    }
}
