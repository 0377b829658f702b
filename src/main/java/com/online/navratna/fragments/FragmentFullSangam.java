/*
 * Lets the user build a list of full sangam bets, each made of an open patti, a close patti and an
 * amount, then pick a market and a date and send every bet in one request. onCreateView wires the
 * views, starts an HTTP fetch of the market list, fills the date spinner with three days starting
 * today, and binds the bet list to a two-column grid. The add button validates the inputs, appends
 * a bet and refreshes the total. The place button checks that a market and a date were chosen and
 * posts the batch. A successful post stores the new wallet balances and empties the list.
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
import com.online.navratna.adapter.FullSangamAdapter;
import com.online.navratna.model.ModelFullSangam;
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

/**
 * Keeps the chosen market, date and type in string fields, which stay empty until a real spinner
 * entry is picked; the place button reads them before posting.
 */
public class FragmentFullSangam extends Fragment {
    View rootView;

    GlobalClass globalApp;
    SharedPreference prefs;
    Utility utility;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every use in
     * onCreateView, the click handlers and the HTTP callbacks relies on it already being set.
     */
    Activity hostActivity;
    Button placeBetButton;
    ImageView loaderImage;
    NestedScrollView scrollView;
    FullSangamAdapter betAdapter;
    RecyclerView betList;
    String userId = "";
    String fullTitle;
    String fragmentCode = "7";

    EditText amountInput, openPattiInput, closePattiInput;

    TextView addButton, totalBetText, singleTitleText;

    TextView walletText, bonusWalletText;
    Spinner marketSpinner, dateSpinner;
    String[] marketNames, dateNames;
    /**
     * The same list is handed to FullSangamAdapter, so adding or clearing entries here followed by
     * notifyDataSetChanged is how the grid refreshes.
     */
    ArrayList<ModelFullSangam> bets;
    /**
     * Index 0 holds the "Select Market" placeholder, so market positions line up with marketNames
     * and with spinner positions.
     */
    ArrayList<ModelMarket> markets;

    /**
     * An empty string means "not chosen"; the place button rejects the post while any of these
     * three fields is still empty.
     */
    String selectedMarketId = "";
    String selectedMarketType = "";
    String selectedBetDate = "";

    /**
     * The steps run in order: inflate and find views, read stored user values, seed the market
     * placeholder, start the market fetch, fill the dates, create the bet adapter, then attach the
     * click listeners.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_full_sangam, container, false);
        globalApp = (GlobalClass) hostActivity.getApplicationContext();
        globalApp.setFrag(7);

        prefs = new SharedPreference();
        utility = new Utility();
        // Read from shared preferences and sent as user_id with every bet post.
        userId = prefs.getValue(hostActivity, "user_id");

        placeBetButton = rootView.findViewById(R.id.btn_signin);
        scrollView = rootView.findViewById(R.id.ns);

        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        betList = rootView.findViewById(R.id.recyclerview);
        totalBetText = rootView.findViewById(R.id.tv_total_bet);
        singleTitleText = rootView.findViewById(R.id.tv_single_title);

        openPattiInput = rootView.findViewById(R.id.open_patti);
        closePattiInput = rootView.findViewById(R.id.close_patti);
        amountInput = rootView.findViewById(R.id.amount1);
        addButton = rootView.findViewById(R.id.add1);
        loaderImage = rootView.findViewById(R.id.img_loader);

        // The animated loader is made visible while a request runs and hidden again in each
        // success or failure callback.
        Glide.with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderImage);

        fullTitle = prefs.getValue(hostActivity, "full_title");
        singleTitleText.setText(fullTitle);

        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);

        // Balances are shown exactly as stored in preferences; placed_bet overwrites them after a
        // successful post.
        walletText.setText(prefs.getValue(hostActivity, "wallet_balance"));
        bonusWalletText.setText(prefs.getValue(hostActivity, "bonus_wallet_balance"));

        bets = new ArrayList<>();
        markets = new ArrayList<>();


        // The placeholder must be added before getBazar appends the fetched markets, so that
        // position 0 is the one the spinner adapters grey out and disable.
        ModelMarket markModel1 = new ModelMarket();
        markModel1.setId("");
        markModel1.setBazar("Select Market");
        markModel1.setOpen_close("");
        markModel1.setActive("");
        markModel1.setStatus("");
        markModel1.setCreated_date("");
        markModel1.setOpen_active_status("");
        markModel1.setClose_active_status("");

        markets.add(markModel1);

        // getBazar returns at once; the market spinner is filled later from its callback.
        // populateNumber creates betAdapter, which the add handler needs before any tap.
        getBazar();
        populateDate();
        populateNumber();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and only the first failing one shows a toast, so a bet
                // is added only when both pattis have exactly 3 characters and an amount is given.
                if (openPattiInput.getText().toString().isEmpty()) {
                    Toast.makeText(hostActivity, "Enter Open Patti", Toast.LENGTH_SHORT).show();
                } else if (openPattiInput.getText().toString().length() != 3) {
                    Toast.makeText(hostActivity, "Enter 3 Digit Open Patti", Toast.LENGTH_SHORT).show();
                } else if (closePattiInput.getText().toString().isEmpty()) {
                    Toast.makeText(hostActivity, "Enter Close Patti", Toast.LENGTH_SHORT).show();
                } else if (closePattiInput.getText().toString().length() != 3) {
                    Toast.makeText(hostActivity, "Enter 3 Digit Close Patti", Toast.LENGTH_SHORT).show();
                } else if (amountInput.getText().toString().isEmpty()) {
                    Toast.makeText(hostActivity, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    ModelFullSangam fullSangamModel = new ModelFullSangam();
                    fullSangamModel.setOpen_patti(openPattiInput.getText().toString());
                    fullSangamModel.setClose_patti(closePattiInput.getText().toString());
                    // The amount is stored as an int, and RecalculateTotal sums these values.
                    fullSangamModel.setAmount(Integer.parseInt(amountInput.getText().toString()));
                    int number = Integer.parseInt(openPattiInput.getText().toString());
                    int sumOpen = 0, sumClose = 0;

                    // Digit sums of both pattis; their last digits form the middle pair
                    while (number > 0) {
                        sumOpen += (number % 10);
                        number = number / 10;
                    }

                    number = Integer.parseInt(closePattiInput.getText().toString());
                    while (number > 0) {
                        sumClose += (number % 10);
                        number = number / 10;
                    }

                    // The digits are joined as strings, not added, so 6 and 7 give "67". The bet
                    // label then reads "123-67-458".
                    String sum = "" + (sumOpen % 10) + (sumClose % 10);
                    fullSangamModel.setText(openPattiInput.getText().toString() + "-" + sum + "-" + closePattiInput.getText().toString());
                    bets.add(fullSangamModel);
                    betAdapter.notifyDataSetChanged();
                    // The inputs are cleared only after the bet has been copied into the model, so
                    // the next bet starts from empty fields.
                    amountInput.setText("");
                    closePattiInput.setText("");
                    openPattiInput.setText("");
                    RecalculateTotal();
                }

            }
        });

        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedMarketType is set in the same step as selectedMarketId, so once a market
                // is picked the third check passes as well.
                if (selectedMarketId.isEmpty()) {
                    Toast.makeText(hostActivity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if (selectedBetDate.isEmpty()) {
                    Toast.makeText(hostActivity, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (selectedMarketType.isEmpty()) {
                    Toast.makeText(hostActivity, "Select Type", Toast.LENGTH_SHORT).show();
                } else {
                    utility.hideKeypad(hostActivity);
                    placed_bet();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    /**
     * Fetches the market list, appends one ModelMarket per entry after the placeholder, and only
     * then builds the market spinner.
     */
    private void getBazar() {
        loaderImage.setVisibility(View.VISIBLE);
        String url = "http://sangam.example/api/bazar_list_get_status";
        Log.e("TAG", "url " + url);

        // The loopj constructor arguments set the plain ports to 80 and 443 and turn off its
        // workaround for missing HTTP responses.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);
                Toast.makeText(hostActivity, "Could not load, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Sends the JSON-error variant into the string variant, so both failure paths hide
                // the loader and show the same toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");

                JSONArray array = response.optJSONArray("bazar_list");

                // Only a status of "1" adds markets and builds the spinner; any other status just
                // hides the loader and leaves the market spinner without an adapter.
                if (status.equals("1")) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obj = array.getJSONObject(i);

                            ModelMarket markModel = new ModelMarket();
                            markModel.setId(obj.optString("id"));
                            // The label shows the market name followed by its open time,
                            // reformatted by parseTime.
                            markModel.setBazar(obj.optString("bazar") + " " + parseTime(obj.optString("open_time")));
                            // Every fetched market is typed "open", which is what the place button
                            // later reads as the selected type.
                            markModel.setOpen_close("open");
                            markModel.setActive(obj.optString("open_active_status"));
                            markModel.setStatus(obj.optString("status"));
                            markModel.setCreated_date(obj.optString("created_date"));
                            markModel.setOpen_active_status(obj.optString("open_active_status"));
                            markets.add(markModel);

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
     * Builds the names array in the same order as markets, which the adapter's enable checks and
     * the selection handler rely on when they index markets by position.
     */
    private void populateMarket() {
        marketNames = new String[markets.size()];
        for (int i = 0; i < markets.size(); i++) {
            marketNames[i] = markets.get(i).getBazar();
        }
        marketSpinner.setAdapter(new MarketSpinnerAdapter(hostActivity, R.layout.row_spinner_tv, marketNames));

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // Picking the placeholder at position 0 changes nothing, so any earlier choice is
                // kept.
                if (position > 0) {
                    selectedMarketId = markets.get(position).getId();
                    selectedMarketType = markets.get(position).getOpen_close();
                    Toast.makeText(hostActivity, "Selected : " + selectedItemText, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills four slots: the placeholder, then today, tomorrow and the day after. Offset i-1 gives
     * 0, 1 and 2 days for i = 1, 2 and 3.
     */
    private void populateDate() {
        dateNames = new String[4];
        dateNames[0] = "Select Date";

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        for (int i = 1; i < 4; i++) {
            // A fresh Calendar is made on each pass so the day offsets do not add up across
            // iterations.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i - 1);
            String currentDate = df.format(cal.getTime());
            Log.e("TAG", "day " + currentDate);
            dateNames[i] = currentDate;
        }
        dateSpinner.setAdapter(new DateSpinnerAdapter(hostActivity, R.layout.row_spinner_tv, dateNames));

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    // The shown "dd MMM yyyy" text is turned into "yyyy-MM-dd", the form sent as
                    // bet_date.
                    selectedBetDate = parseDate(dateNames[position]);
                    Toast.makeText(hostActivity, "Selected : " + selectedItemText, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Lays the bets out two per row; the adapter also gets totalBetText.
     */
    private void populateNumber() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(hostActivity, 2);
        betList.setLayoutManager(mLayoutManager);
        betList.addItemDecoration(new SpacesItemDecoration(2, 5, false));
        betAdapter = new FullSangamAdapter(hostActivity, bets, totalBetText);
        betList.setAdapter(betAdapter);
    }

    /**
     * Reparses text from the "dd MMM yyyy" pattern into "yyyy-MM-dd" using English month names. It
     * returns null if parsing fails.
     */
    public String parseDate(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(inputDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Turns "09:30:00" into "09:30 AM", and returns null if the input does not match the
     * "hh:mm:ss" pattern.
     */
    public String parseTime(String inputTimeStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(inputTimeStr);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Sends the user, market and date together with every bet as indexed form fields in one POST.
     * On a status of "1" it refreshes the balances, clears the bets and shows a success dialog.
     */
    private void placed_bet() {
        loaderImage.setVisibility(View.VISIBLE);
        String url = "http://sangam.example/api/full_sangam_bet";

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("full_sangam_dropdown", selectedMarketId);
        params.put("bet_date", selectedBetDate);
        // Each bet adds three indexed keys. With two bets the keys are sangam_amount[0],
        // sangam_open[0], sangam_close[0], sangam_amount[1] and so on.
        for (int i = 0; i < bets.size(); i++) {
            params.put("sangam_amount[" + i + "]", bets.get(i).getAmount());
            params.put("sangam_open[" + i + "]", bets.get(i).getOpen_patti());
            params.put("sangam_close[" + i + "]", bets.get(i).getClose_patti());
        }

        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);
                Toast.makeText(hostActivity, "Bet not placed, try again", Toast.LENGTH_SHORT).show();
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

                // The server message is shown whatever the status, so a rejected bet still shows
                // its reason.
                Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();

                if (status.equals("1")) {
                    // The balances are saved first and then read back, so the screen shows exactly
                    // what is now stored.
                    prefs.save(hostActivity, "wallet_balance", response.optString("point"));
                    prefs.save(hostActivity, "bonus_wallet_balance", response.optString("extra_point"));
                    walletText.setText(prefs.getValue(hostActivity, "wallet_balance"));
                    bonusWalletText.setText(prefs.getValue(hostActivity, "bonus_wallet_balance"));
                    // The list is cleared only on success; after a failure the bets stay in place
                    // so they can be sent again.
                    bets.clear();
                    betAdapter.notifyDataSetChanged();
                    RecalculateTotal();

                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(hostActivity);
                    SweetAlertDialog pDialog = new SweetAlertDialog(hostActivity, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }

            }
        });
    }

    /**
     * Returns date1 minus date2 in whole seconds, for example 90 when date1 is 90 seconds later,
     * and a negative number when date1 is earlier. It returns 0 if either string fails to parse
     * with "yyyy-MM-dd hh:mm:ss".
     */
    private int substractTime(String date1, String date2) {
        int seconds = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date currentDate = null;
        Date testDate = null;
        try {
            testDate = dateFormat.parse(date2);
            currentDate = dateFormat.parse(date1);

            seconds = (int) ((currentDate.getTime() - testDate.getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * When nothing has focus, a new detached View is used so that hideSoftInputFromWindow still
     * gets called, with that view's window token.
     */
    public void HideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = hostActivity.getCurrentFocus();
        if (view == null) {
            view = new View(hostActivity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sums in a long, so bet amounts of 10 and 20 show "Total Point: 30". An empty list shows 0.
     * It also hides the keyboard after every add and after a successful post.
     */
    public void RecalculateTotal() {
        long sum = 0;

        for (int i = 0; i < bets.size(); i++) {
            sum += bets.get(i).getAmount();
        }

        totalBetText.setText("Total Point: " + sum);
        HideKeyBoard();
    }

    /**
     * Greys out and disables position 0 so the "Select Date" placeholder cannot be chosen. A new
     * row is inflated on every call and convertView is not reused.
     */
    class DateSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;

        public DateSpinnerAdapter(Context context, int resource, String[] strings) {
            super(context, resource, strings);
            objects = strings;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false stops the spinner from letting the placeholder be picked from the
            // dropdown.
            if (position == 0) {
                return false;
            } else {
                return true;
            }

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
         * Used for both the closed spinner and its dropdown rows, so the placeholder looks grey in
         * both places.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            View customView = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView main_text = customView.findViewById(R.id.tv_spin);
            main_text.setText(objects[position]);
            if (position == 0) {
                main_text.setTextColor(Color.GRAY);
                main_text.setEnabled(false);
            } else {
                main_text.setEnabled(true);
                main_text.setTextColor(Color.BLACK);
            }
            return customView;
        }
    }

    /**
     * Disables the placeholder and any market whose open_active_status is "disabled". It looks
     * markets up by position, which matches only because marketNames was built from markets in the
     * same order.
     */
    class MarketSpinnerAdapter extends ArrayAdapter<String> {

        private String[] objects;

        public MarketSpinnerAdapter(Context context, int resource, String[] strings) {
            super(context, resource, strings);
            objects = strings;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                return false;
            } else if (markets.get(position).getOpen_active_status().equals("disabled")) {
                return false;
            } else {
                return true;
            }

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

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            View customView = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView main_text = customView.findViewById(R.id.tv_spin);
            main_text.setText(objects[position]);
            // Uses the same test as isEnabled, so every entry that cannot be picked is shown grey.
            if (position == 0 || markets.get(position).getOpen_active_status().equals("disabled")) {
                main_text.setTextColor(Color.GRAY);
                main_text.setEnabled(false);
            } else {
                main_text.setEnabled(true);
                main_text.setTextColor(Color.BLACK);
            }
            return customView;
        }
    }

}
