/*
 * Hosts the app's screens in one container, where each of five buttons swaps in its fragment in
 * place of whatever was shown. Three of the buttons first store their own label in preferences
 * under a per-screen key. The starline button instead hands its fragment the rate rows built from
 * two string arrays.
 */
package com.online.navratna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.online.navratna.R;
import com.online.navratna.SharedPreference;
import com.online.navratna.fragments.FragmentExpertForum;
import com.online.navratna.fragments.FragmentFullSangam;
import com.online.navratna.fragments.FragmentHalfSangam;
import com.online.navratna.fragments.FragmentStarline;
import com.online.navratna.fragments.FragmentTripplePatti;

import java.util.ArrayList;
import java.util.HashMap;

// The start: one button per screen, each showing its fragment in the container
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreference preference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preference = new SharedPreference();

        findViewById(R.id.btn_starline).setOnClickListener(this);
        findViewById(R.id.btn_tripple).setOnClickListener(this);
        findViewById(R.id.btn_half).setOnClickListener(this);
        findViewById(R.id.btn_full).setOnClickListener(this);
        findViewById(R.id.btn_forum).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch so the tripple, half and full cases can store the tapped button's
        // label; every view given this listener is a Button, so the cast holds.
        String label = ((Button) v).getText().toString();
        Fragment fragment;

        int id = v.getId();
        if (id == R.id.btn_starline) {
            fragment = new FragmentStarline();
            Bundle args = new Bundle();
            // ArrayList and HashMap are Serializable, so the whole rate list fits into the
            // fragment's arguments under "key".
            args.putSerializable("key", getRates());
            fragment.setArguments(args);
        } else if (id == R.id.btn_tripple) {
            preference.save(this, "tripple_title", label);
            fragment = new FragmentTripplePatti();
        } else if (id == R.id.btn_half) {
            preference.save(this, "half_title", label);
            fragment = new FragmentHalfSangam();
        } else if (id == R.id.btn_full) {
            preference.save(this, "full_title", label);
            fragment = new FragmentFullSangam();
        } else {
            // Any id not matched above reaches this branch, and among the registered buttons that
            // is only btn_forum.
            fragment = new FragmentExpertForum();
        }

        // No back-stack entry is added, so Back leaves the activity instead of returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    // the game rates of res/values/rates.xml, as the rows that RateAdapter shows
    private ArrayList<HashMap<String, String>> getRates() {
        // The two arrays are paired by index and the loop runs over names, so rate_values needs at
        // least as many entries as rate_names.
        String[] names = getResources().getStringArray(R.array.rate_names);
        String[] values = getResources().getStringArray(R.array.rate_values);

        ArrayList<HashMap<String, String>> rates = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", names[i]);
            hashMap.put("rate", values[i]);
            rates.add(hashMap);
        }
        return rates;
    }
}
