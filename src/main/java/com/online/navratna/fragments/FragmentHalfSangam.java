/*
 * Builds a betting screen where the user picks a market and a date from two spinners, adds entries
 * of two kinds to a list shown in a two-column grid, and sends the whole list to a server in one
 * POST. onCreateView wires the views, puts a placeholder row into the market list, starts the
 * asynchronous market fetch, fills the date spinner and attaches the list adapter. Each add button
 * checks its inputs, appends a ModelHalfSangam tagged type 1 or 2, and recomputes the total. The
 * place-bet button needs a market and a date, then placed_bet splits the entries by type into
 * indexed form fields; on success the wallet values are saved and shown and the list is cleared.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.online.navratna.adapter.HalfSangamAdapter;
import com.online.navratna.model.ModelHalfSangam;
import com.online.navratna.model.ModelMarket;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHalfSangam extends Fragment {

    View rootView;
    Activity activity;
    String userId = "", title;
    String fragmentCode = "6";
    SharedPreference preferences;
    TextView singleAddText, panelAddText, totalBetText;
    GlobalClass globalClass;
    TextView singleTitleText;
    /**
     * The same list object is handed to HalfSangamAdapter, so every add or clear here must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    ArrayList<ModelHalfSangam> bets;
    Button placeBetButton;
    RecyclerView betList;
    HalfSangamAdapter betAdapter;
    NestedScrollView scrollView;
    TextView walletText, bonusWalletText;
    Utility utility;
    EditText openAnk, closePatti, closeAnk, openPatti, singleBetText, panelBetText;
    ImageView loaderImage;
    /**
     * Index 0 always holds the "Select Market" placeholder, and indexes here line up one-to-one
     * with marketNames and the spinner positions.
     */
    ArrayList<ModelMarket> markets;
    String[] marketNames;
    Spinner marketSpinner, dateSpinner;
    /**
     * An empty string means nothing has been chosen yet; the place-bet handler tests for exactly
     * that.
     */
    String marketId = "", openClose = "", betDate = "";
    String[] dateNames;

    public FragmentHalfSangam() {
    }

    /**
     * The framework calls onAttach before onCreateView, so activity is set before the view setup
     * and the network callbacks use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_half_sangam, container, false);
        globalClass = (GlobalClass) activity.getApplicationContext();
        globalClass.setFrag(6);
        preferences = new SharedPreference();
        utility = new Utility();
        userId = preferences.getValue(activity, "user_id");
        placeBetButton = rootView.findViewById(R.id.btn_signin);
        scrollView = rootView.findViewById(R.id.ns);
        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        betList = rootView.findViewById(R.id.recyclerview);
        totalBetText = rootView.findViewById(R.id.tv_total_bet);
        singleTitleText = rootView.findViewById(R.id.tv_single_title);
        openAnk = rootView.findViewById(R.id.open_ank);
        closePatti = rootView.findViewById(R.id.close_patti);
        closeAnk = rootView.findViewById(R.id.close_ank);
        openPatti = rootView.findViewById(R.id.open_patti);
        singleBetText = rootView.findViewById(R.id.amount1);
        panelBetText = rootView.findViewById(R.id.amount2);
        singleAddText = rootView.findViewById(R.id.add1);
        panelAddText = rootView.findViewById(R.id.add2);
        loaderImage = rootView.findViewById(R.id.img_loader);
        // The animated loader is shown while a request is running and hidden by that request's
        // success or failure callback.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        title = preferences.getValue(activity, "half_title");
        singleTitleText.setText(title);
        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        walletText.setText(preferences.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preferences.getValue(activity, "bonus_wallet_balance"));
        bets = new ArrayList<>();
        markets = new ArrayList<>();
        // The placeholder keeps spinner position 0 for the prompt, so fetched markets start at
        // position 1 and both adapters can treat position 0 as not selectable.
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
        // getBazar only starts a request; the market spinner gets its adapter later, from the
        // success callback. populateNumber must run before any add click, because the click
        // handlers call betAdapter.notifyDataSetChanged.
        getBazar();
        populateDate();
        populateNumber();

        singleAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and stops. The close
                // patti must be exactly 3 characters, while the open ank length is not checked.
                if (openAnk.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Open Ank", Toast.LENGTH_SHORT).show();
                } else if (closePatti.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Close Patti", Toast.LENGTH_SHORT).show();
                } else if (closePatti.getText().toString().length() != 3) {
                    Toast.makeText(activity, "Enter 3 Digit Close Patti", Toast.LENGTH_SHORT).show();
                } else if (singleBetText.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    ModelHalfSangam modelHalfSangam = new ModelHalfSangam();
                    modelHalfSangam.setType(1);
                    modelHalfSangam.setOpen_ank(openAnk.getText().toString());
                    modelHalfSangam.setClose_patti(closePatti.getText().toString());
                    // The amount text goes through Integer.parseInt, so the field must hold an
                    // integer within int range.
                    modelHalfSangam.setAmount(Integer.parseInt(singleBetText.getText().toString()));
                    // For open ank "5" and close patti "123", the label becomes "***  5*  123".
                    modelHalfSangam.setText("***  " + openAnk.getText().toString() + "*  " +
                            closePatti.getText().toString());
                    bets.add(modelHalfSangam);
                    betAdapter.notifyDataSetChanged();

                    // The fields are cleared so the next entry starts blank; RecalculateTotal also
                    // hides the keyboard.
                    singleBetText.setText("");
                    openAnk.setText("");
                    closePatti.setText("");

                    RecalculateTotal();
                }
            }
        });

        panelAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same check chain as the first add button, applied to the close ank,
                // the 3-character open patti and the second amount field.
                if (closeAnk.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Close Ank", Toast.LENGTH_SHORT).show();
                } else if (openPatti.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Open Patti", Toast.LENGTH_SHORT).show();
                } else if (openPatti.getText().toString().length() != 3) {
                    Toast.makeText(activity, "Enter 3 Digit Open Patti", Toast.LENGTH_SHORT).show();
                } else if (panelBetText.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    ModelHalfSangam modelHalfSangam = new ModelHalfSangam();
                    modelHalfSangam.setType(2);
                    modelHalfSangam.setClose_ank(closeAnk.getText().toString());
                    modelHalfSangam.setOpen_patti(openPatti.getText().toString());
                    modelHalfSangam.setAmount(Integer.parseInt(panelBetText.getText().toString()));
                    // For open patti "456" and close ank "7", the label becomes "456  *7   ***",
                    // the mirror image of the type 1 label.
                    modelHalfSangam.setText(openPatti.getText().toString() +
                            "  *" + closeAnk.getText().toString() + "   ***");
                    bets.add(modelHalfSangam);
                    betAdapter.notifyDataSetChanged();

                    panelBetText.setText("");
                    closeAnk.setText("");
                    openPatti.setText("");

                    RecalculateTotal();
                }
            }
        });

        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // openClose is only set together with marketId, and every fetched market carries
                // "open", so once a real market is picked the third check passes. An empty bet
                // list is not checked here, so the request then carries only the user, market and
                // date.
                if (marketId.isEmpty()) {
                    Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if (betDate.isEmpty()) {
                    Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (openClose.isEmpty()) {
                    Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
                } else {
                    utility.hideKeypad(activity);
                    placed_bet();
                }
            }
        });

        return rootView;
    }

    /**
     * Loads the market list once and appends each entry after the placeholder, then builds the
     * market spinner from the combined list.
     */
    private void getBazar() {

        loaderImage.setVisibility(View.VISIBLE);

        String url = "http://api.example/api/bazar_list_get_status";
        Log.e("TAG", "url " + url);

        // The two arguments set the ports the client uses for http and https.
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Could not load, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON error overload forwards to the string overload, so both failure paths
                // hide the loader and show the same toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");
                JSONArray array = response.optJSONArray("bazar_list");

                // Rows are added only when status is "1"; any other status leaves the spinner
                // without an adapter.
                if (status.equals("1")) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obj = array.getJSONObject(i);
                            ModelMarket model = new ModelMarket();
                            model.setId(obj.optString("id"));
                            // The label joins the market name with its formatted open time, for
                            // example "10:15:00" becomes "10:15 AM" through parseTime.
                            model.setBazar(obj.optString("bazar") + " " + parseTime(obj.optString("open_time")));
                            // Every fetched market is tagged "open", and open_active_status is
                            // what MarketSpinnerAdapter reads to gray out and disable a row.
                            model.setOpen_close("open");
                            model.setActive(obj.optString("open_active_status"));
                            model.setStatus(obj.optString("status"));
                            model.setCreated_date(obj.optString("created_date"));
                            model.setOpen_active_status(obj.optString("open_active_status"));
                            markets.add(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    populateMarket();
                }
            }
        });
    }

    /**
     * Sends all collected bets in one request and, on success, updates the wallet and empties the
     * list.
     */
    private void placed_bet() {

        JSONArray singleOpenAnks = new JSONArray();
        JSONArray singleClosePattis = new JSONArray();
        JSONArray singleBetAmounts = new JSONArray();
        JSONArray panelCloseAnks = new JSONArray();
        JSONArray panelOpenPattis = new JSONArray();
        JSONArray panelBetAmounts = new JSONArray();

        // Type 1 entries go to the first three arrays and any other type to the last three, so
        // each group keeps its own three parallel arrays in the order the entries were added.
        for (int i = 0; i < bets.size(); i++) {
            ModelHalfSangam m = bets.get(i);
            if (m.getType() == 1) {
                singleOpenAnks.put(m.getOpen_ank());
                singleClosePattis.put(m.getClose_patti());
                singleBetAmounts.put(m.getAmount());
            } else {
                panelCloseAnks.put(m.getClose_ank());
                panelOpenPattis.put(m.getOpen_patti());
                panelBetAmounts.put(m.getAmount());
            }
        }

        loaderImage.setVisibility(View.VISIBLE);

        String url = "http://api.example/api/half_sangam_bet";
        Log.e("TAG", "url " + url);

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("half_sangam_dropdown", marketId);
        params.put("bet_date", betDate);

        // Each group is indexed from 0 on its own. For bets type1(5,123,10), type2(7,456,20),
        // type1(3,890,30), this sends sangam_open_ank[0]=5 and [1]=3, sangam_close_patti[0]=123
        // and [1]=890, half_sangam_price[0]=10 and [1]=30, then sangam_close_ank[0]=7,
        // sangam_open_patti[0]=456 and half_sangam_amount[0]=20.
        for (int i = 0; i < singleOpenAnks.length(); i++) {
            params.put("sangam_open_ank[" + i + "]", singleOpenAnks.opt(i));
        }
        for (int i = 0; i < singleClosePattis.length(); i++) {
            params.put("sangam_close_patti[" + i + "]", singleClosePattis.opt(i));
        }
        for (int i = 0; i < singleBetAmounts.length(); i++) {
            params.put("half_sangam_price[" + i + "]", singleBetAmounts.opt(i));
        }
        for (int i = 0; i < panelCloseAnks.length(); i++) {
            params.put("sangam_close_ank[" + i + "]", panelCloseAnks.opt(i));
        }
        for (int i = 0; i < panelOpenPattis.length(); i++) {
            params.put("sangam_open_patti[" + i + "]", panelOpenPattis.opt(i));
        }
        for (int i = 0; i < panelBetAmounts.length(); i++) {
            params.put("half_sangam_amount[" + i + "]", panelBetAmounts.opt(i));
        }

        Log.e("TAG", "param " + params);

        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Bet not placed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");
                String message = response.optString("message");
                // The server message is shown whatever the status; only status "1" changes local
                // state.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                if (status.equals("1")) {

                    // point and extra_point are saved first and then read back from preferences,
                    // so the labels show exactly what is now stored.
                    preferences.save(activity, "wallet_balance", response.optString("point"));
                    preferences.save(activity, "bonus_wallet_balance", response.optString("extra_point"));
                    walletText.setText(preferences.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(preferences.getValue(activity, "bonus_wallet_balance"));

                    // Clearing the shared list and recomputing resets the grid and the label to
                    // "Total Point: 0".
                    bets.clear();
                    betAdapter.notifyDataSetChanged();
                    RecalculateTotal();
                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(activity);

                    SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText("Game")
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
        });
    }

    /**
     * Builds the market spinner from markets so that spinner position i always refers to
     * markets.get(i).
     */
    private void populateMarket() {
        marketNames = new String[markets.size()];
        for (int i = 0; i < markets.size(); i++) {
            marketNames[i] = markets.get(i).getBazar();
        }

        ArrayAdapter<String> spinnerAdapter = new MarketSpinnerAdapter(activity, R.layout.row_spinner_tv, marketNames);
        marketSpinner.setAdapter(spinnerAdapter);

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // A spinner reports position 0 when its adapter is first set; this check keeps
                // that placeholder from touching marketId or openClose.
                if (position > 0) {
                    marketId = markets.get(position).getId();
                    openClose = markets.get(position).getOpen_close();
                    Toast.makeText(activity, "Selected : " + selectedItemText, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills slot 0 with a prompt and slots 1 to 3 with today, tomorrow and the day after as "dd
     * MMM yyyy" labels.
     */
    private void populateDate() {
        dateNames = new String[4];
        dateNames[0] = "Select Date";

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        for (int i = 1; i < 4; i++) {
            // A new Calendar on each pass adds i - 1 days to the current date: +0, +1 and +2 for i
            // = 1, 2 and 3.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i - 1);
            String date = outputFormat.format(calendar.getTime());
            Log.e("TAG", "day " + date);

            dateNames[i] = date;
        }

        ArrayAdapter<String> spinnerAdapter = new DateSpinnerAdapter(activity, R.layout.row_spinner_tv, dateNames);
        dateSpinner.setAdapter(spinnerAdapter);

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    // The label is turned into "yyyy-MM-dd" for the request; because it was made
                    // with the same pattern and locale, parseDate can read it back.
                    betDate = parseDate(dateNames[position]);
                    Toast.makeText(activity, "Selected : " + selectedItemText, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets up the bet grid with two columns. The adapter receives the bets list and the total
     * label.
     */
    private void populateNumber() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        betList.setLayoutManager(layoutManager);
        betList.addItemDecoration(new SpacesItemDecoration(2, 5, false));

        betAdapter = new HalfSangamAdapter(activity, bets, totalBetText);
        betList.setAdapter(betAdapter);
    }

    /**
     * Sums into a long so that many int amounts cannot overflow the total; bets of 10, 20 and 30
     * give "Total Point: 60".
     */
    public void RecalculateTotal() {
        long total = 0;
        for (int i = 0; i < bets.size(); i++) {
            total = total + bets.get(i).getAmount();
        }
        totalBetText.setText("Total Point: " + total);
        HideKeyBoard();
    }

    /**
     * Hides the soft keyboard using the focused view's window token.
     */
    public void HideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View stands in so that there is still a view to ask for a
        // window token.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Converts "dd MMM yyyy" to "yyyy-MM-dd" and returns null when the input does not match.
     * Locale.ENGLISH keeps the month names the same whatever the device language.
     */
    public String parseDate(String inputDate) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = null;
        try {
            date = outputFormat.format(inputFormat.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Turns a "hh:mm:ss" time into "hh:mm a" and returns null when parsing fails.
     */
    public String parseTime(String time) {
        String inputPattern = "hh:mm:ss";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        String str = null;

        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Parses both stamps as "yyyy-MM-dd hh:mm:ss" and returns new minus old in whole seconds, cast
     * to int. On the same day, 10:00:00 old and 10:01:30 new give 90. Returns 0 if either stamp
     * fails to parse.
     */
    private int substractTime(String newStartTime, String oldStartTime) {
        int time = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date olddate = dateFormat.parse(oldStartTime);
            Date newDate = dateFormat.parse(newStartTime);
            time = (int) ((newDate.getTime() - olddate.getTime()) / 1000);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }

    /**
     * Market spinner adapter that grays out and disables the placeholder and any market whose
     * open_active_status is "disabled". isEnabled gives the same answer, so those rows cannot be
     * picked.
     */
    class MarketSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;

        public MarketSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        /**
         * A new row is inflated on every call and convertView is not reused. The same row view
         * serves both the closed spinner and its drop-down.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customView = inflater.inflate(R.layout.row_spinner_tv, parent, false);

            TextView tv_spin = customView.findViewById(R.id.tv_spin);
            tv_spin.setText(objects[position]);
            // objects was built from markets in the same order, so position indexes both arrays
            // for the same market.
            if (position == 0 || markets.get(position).getOpen_active_status().equals("disabled")) {
                tv_spin.setTextColor(Color.GRAY);
                tv_spin.setEnabled(false);

            } else {
                tv_spin.setEnabled(true);
                tv_spin.setTextColor(Color.BLACK);
            }

            return customView;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                return false;
            }
            if (markets.get(position).getOpen_active_status().equals("disabled")) {
                return false;
            }
            return true;
        }
    }

    /**
     * Date spinner adapter built the same way as the market one, but only the prompt at position 0
     * is grayed and not selectable.
     */
    class DateSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;

        public DateSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customView = inflater.inflate(R.layout.row_spinner_tv, parent, false);

            TextView tv_spin = customView.findViewById(R.id.tv_spin);
            tv_spin.setText(objects[position]);
            if (position == 0) {
                tv_spin.setTextColor(Color.GRAY);
                tv_spin.setEnabled(false);

            } else {
                tv_spin.setEnabled(true);
                tv_spin.setTextColor(Color.BLACK);
            }

            return customView;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Returning false for position 0 keeps the "Select Date" prompt from being picked in the
         * drop-down.
         */
        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                return false;
            }
            return true;
        }
    }
}
