/*
 * Screen for placing triple-patti bets: the user picks a market, picks a date and enters amounts
 * for the ten triple numbers. Then the amounts are posted to the server and the wallet balances
 * are refreshed. onCreateView binds the views and adds a "Select Market" placeholder to markets.
 * It then starts the market fetch and fills the date spinner and the number grid. The spinner
 * listeners store the chosen marketId, bazarType and betDate in fields. The place-bet button
 * checks these fields before placed_bet reads the amounts from TrippleAdapter's array_edt. Both
 * spinners use inner adapters that gray out and disable their first entry, and the market adapter
 * also disables entries marked "disabled".
 */
package com.online.navratna.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.navratna.GlobalClass;
import com.online.navratna.R;
import com.online.navratna.SharedPreference;
import com.online.navratna.SpacesItemDecoration;
import com.online.navratna.Utility;
import com.online.navratna.adapter.TrippleAdapter;
import com.online.navratna.model.ModelMarket;
import com.online.navratna.model.ModelSingle;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTripplePatti extends Fragment {

    //Context
    Activity activity;

    GlobalClass globalClass;

    String trippleTitle;

    //String
    String userId = "";
    /**
     * Holds "5", the same value passed to globalClass.setFrag in onCreateView.
     */
    String fragmentCode = "5";
    /**
     * Empty until a real market is chosen; the place-bet check blocks posting while it is empty.
     */
    String marketId = "";
    /**
     * Set to "open" or "close" together with marketId from the chosen ModelMarket.
     */
    String bazarType = "";
    /**
     * Holds the chosen date as yyyy-MM-dd, converted by parseDate from the spinner's dd MMM yyyy
     * text.
     */
    String betDate = "";


    //SharedPrefrence
    SharedPreference preference;

    //Views
    Button placeBetButton;
    Spinner marketSpinner;
    Spinner dateSpinner;
    /**
     * Built from markets in the same order, so spinner position i and markets.get(i) refer to the
     * same entry.
     */
    String[] marketNames;
    /**
     * Index 0 is the "Select Date" hint; indices 1 to 3 are today and the next two days.
     */
    String[] dates;
    TextView totalBetText;
    TextView singleTitleText;
    TextView walletText;
    TextView bonusWalletText;

    RecyclerView numbersView;

    ImageView loader;

    NestedScrollView scrollView;
    TrippleAdapter adapter;

    //Root
    View root;

    //Models
    ArrayList<ModelSingle> singles;
    /**
     * Index 0 is the placeholder added in onCreateView; each bazar from the server then adds an
     * open entry and a close entry.
     */
    ArrayList<ModelMarket> markets;


    //Utility
    Utility utility;

    //fetch market
    private void getBazar() {

        // Hidden again in both the success and the failure callbacks.
        loader.setVisibility(View.VISIBLE);

        String url = "http://app-server.example/api/bazar_list_get_status";

        Log.e("TAG", "url " + url);
        // loopj client on standard HTTP and HTTPS ports without the fixNoHttpResponseException
        // option.
        AsyncHttpClient ahc = new AsyncHttpClient(false, 80, 443);
        ahc.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {

                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);

                String status = response.optString("status");

                JSONArray bazar = response.optJSONArray("bazar_list");

                // Only status "1" leads to parsing. A missing "bazar_list" array would make bazar
                // null here.
                if (status.equals("1")) {

                    for (int i = 0; i < bazar.length(); i++) {

                        JSONObject obj = null;
                        try {
                            // getJSONObject throws for a non-object element; the catch logs it and
                            // moves on, so that bazar adds no entries.
                            obj = bazar.getJSONObject(i);


                            ModelMarket market = new ModelMarket();
                            market.setId(obj.optString("id"));
                            // Label is name plus " Open " plus the open time formatted by
                            // parseTime, for example "hh:mm a" such as 09:30 AM.
                            market.setBazar(obj.optString("bazar") + " Open " + parseTime(obj.optString("open_time")));
                            market.setOpen_close("open");
                            // The open entry's active flags come from open_active_status, which
                            // MarketSpinnerAdapter checks for "disabled".
                            market.setActive(obj.optString("open_active_status"));

                            market.setStatus(obj.optString("status"));
                            market.setCreated_date(obj.optString("created_date"));
                            market.setOpen_active_status(obj.optString("open_active_status"));


                            markets.add(market);

                            ModelMarket market2 = new ModelMarket();
                            market2.setId(obj.optString("id"));
                            // The second entry shares the bazar id but carries the close time and
                            // the "close" type, so one id is offered twice.
                            market2.setBazar(obj.optString("bazar") + " Close " + parseTime(obj.optString("close_time")));
                            market2.setOpen_close("close");
                            market2.setActive(obj.optString("close_active_status"));

                            market2.setStatus(obj.optString("status"));
                            market2.setCreated_date(obj.optString("created_date"));
                            // The close entry stores close_active_status in the open_active_status
                            // field, so the spinner adapter can check one field for both halves.
                            market2.setOpen_active_status(obj.optString("close_active_status"));

                            markets.add(market2);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }


                    // The market spinner gets its adapter only here, once the list is built; until
                    // then it shows nothing to pick.
                    populateMarket();

                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loader.setVisibility(View.GONE);
                Toast.makeText(activity, "Could not load, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }
        });
    }

    //Placed Bet

    private void placed_bet() {

        // Each map holds "key", the grid index, and "val", the entered amount.
        ArrayList<HashMap<String, Integer>> bets = new ArrayList();


        for (int i = 0; i < adapter.array_edt.length; i++) {

            // Only amounts above 9 are sent; an entry of 5 is left out and an entry of 10 is
            // included.
            if (adapter.array_edt[i] > 9) {

                HashMap map = new HashMap();

                map.put("key", i);
                map.put("val", adapter.array_edt[i]);
                bets.add(map);
            }

        }


        loader.setVisibility(View.VISIBLE);

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("bazar_id", marketId);
        requestParams.put("bazar_type", bazarType);
        requestParams.put("bet_date", betDate);

        for (int i = 0; i < bets.size(); i++) {

            // The key uses the grid index, not the triple number; an amount of 50 at index 3 is
            // posted as triple_patti[3]=50.
            requestParams.put("triple_patti[" + bets.get(i).get("key") + "]", bets.get(i).get("val"));

        }


        String url = "http://app-server.example/api/triple_patti_bet";

        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + requestParams);

        AsyncHttpClient ahc = new AsyncHttpClient(false, 80, 443);
        // POSTs the form fields user_id, bazar_id, bazar_type, bet_date and the triple_patti[...]
        // entries.
        ahc.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {

                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);

                String status = response.optString("status");
                String msg = response.optString("message");

                // The server's message is shown whatever the status, so a rejected bet still shows
                // the server's reason.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                if (status.equals("1")) {

                    // New balances from "point" and "extra_point" are saved first, then read back
                    // into the two wallet texts.
                    preference.save(activity, "wallet_balance", response.optString("point"));

                    preference.save(activity, "bonus_wallet_balance", response.optString("extra_point"));

                    walletText.setText(preference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

                    // The view passed is the same RecyclerView as numbersView, found again through
                    // root.
                    adapter.clearForm(root.findViewById(R.id.recyclerview));
                    // Scrolls to the top, hides the keyboard and shows the success dialog after
                    // the form is cleared.
                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(activity);
                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();


                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loader.setVisibility(View.GONE);
                // A transport or HTTP failure shows a fixed message; the bet fields and entered
                // amounts are left as they are.
                Toast.makeText(activity, "Bet not placed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }
        });
    }

    private void populateDate(){

        dates = new String[4];

        dates[0] = "Select Date";

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        for(int i = 1;i < 4;i++){


            Calendar cal = Calendar.getInstance();
            // Offsets i - 1 give 0, 1 and 2 days from today for slots 1, 2 and 3.
            cal.add(Calendar.DATE, i - 1);
           String day = dateFormat.format(cal.getTime());
            Log.e("TAG","day "+day);
            dates[i] = day;


        }


        DateSpinnerAdapter spinnerArrayAdapter = new DateSpinnerAdapter(activity,R.layout.row_spinner_tv, dates);
        dateSpinner.setAdapter(spinnerArrayAdapter);

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)parent.getItemAtPosition(position);
                // Showing selected spinner item
                if(position > 0) {
                    // Reads from dates rather than item, although both hold the same text, and
                    // stores it reformatted for the request.
                    betDate = parseDate(dates[position]);
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                // The position guard skips the hint at 0, which the spinner reports when it is
                // first set up, so betDate stays empty until a real date is picked.
                dateSpinner.clearFocus();

            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void populateMarket(){

        marketNames = new String[markets.size()];

        for(int i = 0;i < markets.size();i++){


            // Copies each label, placeholder included, keeping positions aligned with markets.
            marketNames[i] = markets.get(i).getBazar();


        }

        MarketSpinnerAdapter spinnerArrayAdapter = new MarketSpinnerAdapter(activity,R.layout.row_spinner_tv,marketNames);
        marketSpinner.setAdapter(spinnerArrayAdapter);

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)parent.getItemAtPosition(position);
                // Showing selected spinner item
                if(position > 0) {
                    // Position maps straight into markets because marketNames was built from it in
                    // order; position 0 never gets here.
                    marketId = markets.get(position).getId();
                    // marketId and bazarType are set together, so the later bazarType check only
                    // fails if a chosen entry had no type.
                    bazarType = markets.get(position).getOpen_close();
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();

            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void populateNumber() {

        int columns = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, columns);

        numbersView.setLayoutManager(gridLayoutManager);

        // Spacing of 5 between the two columns, passed with the column count and false.
        numbersView.addItemDecoration(new SpacesItemDecoration(columns, 5, false));


        for (int i = 0; i < 10; i++) {

            ModelSingle single = new ModelSingle();
            // Builds "000", "111", …, "999" and parses them, so the stored numbers are 0, 111, 222
            // … 999; the leading zeros of 000 are lost.
            single.setNumbers(Integer.parseInt("" + i + i + i));
            singles.add(single);

        }

        // The adapter gets totalBetText, so it can update the total as amounts change; placed_bet
        // later reads this adapter's array_edt.
        adapter = new TrippleAdapter(activity, singles, totalBetText);
        numbersView.setAdapter(adapter);

    }

    private int substractTime(String time1, String time2) {

        // Pattern uses hh, a 12-hour field, with no AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        int seconds = 0;
        try {

            Date day1 = format.parse(time2);
            Date day2 = format.parse(time1);

            // Result is time1 minus time2 in whole seconds, truncated toward zero; on a parse
            // failure it stays 0.
            long milliseconds = day2.getTime() - day1.getTime();
            seconds = (int) (milliseconds / 1000);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return seconds;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is set when the views and preferences are
        // read.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_tripple_patti, container, false);


        // Requires the application object to be a GlobalClass; the cast throws otherwise.
        globalClass = (GlobalClass)activity.getApplicationContext();

        globalClass.setFrag(5);

        preference = new SharedPreference();
        utility = new Utility();

        userId = preference.getValue(activity, "user_id");
        placeBetButton = root.findViewById(R.id.btn_signin);
        scrollView = root.findViewById(R.id.ns);
        marketSpinner = root.findViewById(R.id.spinner_market);
        dateSpinner = root.findViewById(R.id.spinner_date);
        numbersView = root.findViewById(R.id.recyclerview);
        totalBetText = root.findViewById(R.id.tv_total_bet);
        singleTitleText = root.findViewById(R.id.tv_single_title);
        loader = root.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        trippleTitle = preference.getValue(activity,"tripple_title");

        singleTitleText.setText(trippleTitle);

        walletText = root.findViewById(R.id.txt_wallet);

        bonusWalletText = root.findViewById(R.id.txt_wallet_bonus);

        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

        singles = new ArrayList();
        markets = new ArrayList();


        // Placeholder at index 0 with empty fields so spinner positions line up with server
        // entries from 1 onward.
        ModelMarket market = new ModelMarket();
        market.setId("");
        market.setBazar("Select Market");
        market.setOpen_close("");
        market.setActive("");
        market.setStatus("");
        market.setCreated_date("");
        market.setOpen_active_status("");
        market.setClose_active_status("");

        markets.add(market);


        // The market fetch runs in the background; the date spinner and number grid are filled at
        // once.
        getBazar();
        populateDate();
        populateNumber();


        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked in order market, date, type; the first empty field stops the post with
                // its toast.
                if(marketId.isEmpty()){

                    Toast.makeText(activity,"Select Market",Toast.LENGTH_SHORT).show();

                }else if(betDate.isEmpty()){

                    Toast.makeText(activity,"Select Date",Toast.LENGTH_SHORT).show();
                }else if(bazarType.isEmpty()){

                    Toast.makeText(activity,"Select Type",Toast.LENGTH_SHORT).show();

                }else{

                    utility.hideKeypad(activity);
                    placed_bet();

                }


            }
        });


        return root;
    }

    public String parseDate(String inputDate) {

        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

        String date = null;
        try {
            // Converts dd MMM yyyy text to yyyy-MM-dd; unparsable input returns null.
            date = fmtOut.format(fmt.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String parseTime(String inputDate) {

        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        String date = null;
        try {
            // Turns a 12-hour hh:mm:ss string into hh:mm a; on failure null is returned and
            // appended as "null" in the market label.
            date = fmtOut.format(fmt.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    class DateSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;
        public DateSpinnerAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;


        }


        // Affects default (closed) state of the spinner
        @Override
        public View getView(int position, View convertView, @NonNull  ViewGroup parent) {
            // Closed and open states draw rows the same way through getCustomView.
            return getCustomView(position, convertView, parent);
        }

        // Affects opened state of the spinner
        @Override
        public View getDropDownView(int position, View convertView, @NonNull  ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(activity).inflate(R.layout.row_spinner_tv, parent, false);
            TextView tv = v.findViewById(R.id.tv_spin);
            // Set the text from the String item
            tv.setText(objects[position]);

            // The hint row is grayed and disabled in the view; isEnabled below keeps it from being
            // chosen.
            if(position == 0)
            {
                // Set the hint text color gray
                tv.setTextColor(Color.GRAY);
                tv.setEnabled(false);
            }
            else
            {

                tv.setEnabled(true);
                tv.setTextColor(Color.BLACK);
            }
            return v;
        }
        // Disable the hint item
        @Override
        public boolean isEnabled(int position){
            // Only position 0 is disabled, so every date slot is selectable.
            if(position == 0)
            {
                return false;
            }
            return true;
        }

    }

    class MarketSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;
        public MarketSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;


        }


        // Affects default (closed) state of the spinner
        @Override
        public View getView(int position, View convertView, @NonNull  ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        // Affects opened state of the spinner
        @Override
        public View getDropDownView(int position, View convertView, @NonNull  ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(activity).inflate(R.layout.row_spinner_tv, parent, false);
            TextView tv = v.findViewById(R.id.tv_spin);
            // Set the text from the String item
            tv.setText(objects[position]);

            // Indexes markets by the same position as objects, relying on the aligned order from
            // populateMarket.
            if(position == 0 || markets.get(position).getOpen_active_status().equals("disabled"))
            {
                // Set the hint text color gray
                tv.setTextColor(Color.GRAY);
                tv.setEnabled(false);
            }
            else
            {

                tv.setEnabled(true);
                tv.setTextColor(Color.BLACK);
            }
            return v;
        }
        // Disable the hint item and disabled markets
        @Override
        public boolean isEnabled(int position){
            // Blocks selection of the placeholder and of any entry whose active status is exactly
            // "disabled"; any other value, empty included, is selectable.
            if(position == 0)
            {
                return false;
            }else if(markets.get(position).getOpen_active_status().equals("disabled")){

                return false;
            }
            return true;
        }

    }
}
