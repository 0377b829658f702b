/*
 * Loads starline data from the server and shows it in two lists: a rate list passed in by the
 * caller and a results list built from the response. onCreate copies the rate list out of the
 * fragment arguments. onCreateView inflates the layout, and setViews binds the views, attaches the
 * rate adapter and then calls fetch_starline. The response's service types fill serviceTypes, and
 * the first one labels firstButton. Its "first_type" rows become maps in results, which
 * StarlineAdapter shows in resultsView. The loading GIF shows while the request runs.
 */
package com.online.navratna.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.online.navratna.R;
import com.online.navratna.SharedPreference;
import com.online.navratna.adapter.RateAdapter;
import com.online.navratna.adapter.StarlineAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentStarline extends Fragment implements View.OnClickListener {

    //Context
    Activity activity;

    String userId = "";
    // ModelRates
    ArrayList<HashMap<String, String>> rates;
    /**
     * Appended to on each successful fetch, one map per service_type entry with keys id, title and
     * created_date; index 0 is the type whose rows go into results.
     */
    ArrayList<HashMap<String, String>> serviceTypes;
    /**
     * Rows of the first service type as string maps; cleared before each refill and handed to a
     * new StarlineAdapter after parsing.
     */
    ArrayList<HashMap<String, String>> results;

    //SharedPrefrence
    SharedPreference preference;

    //Views
    RecyclerView ratesView;
    RecyclerView resultsView;

    Button firstButton;
    ImageView loader;

    //fetch starline
    private void fetch_starline() {

        // Shown before the request starts; both the success and the failure callbacks hide it
        // again.
        loader.setVisibility(View.VISIBLE);

        String url = "http://app-server.example/api/starline";

        Log.e("TAG", "url " + url);

        // Arguments are loopj's fixNoHttpResponseException flag and the HTTP and HTTPS ports, so
        // standard ports and normal SSL handling are used.
        AsyncHttpClient ahc = new AsyncHttpClient(false, 80, 443);
        ahc.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {

                Log.e("TAG", "suc" + response);
                loader.setVisibility(View.GONE);

                String status = response.optString("status");

                JSONObject starlineObj = response.optJSONObject("starline");

                // Both must hold: status exactly "1" and a "starline" object present. Otherwise
                // nothing is parsed and the lists stay as they were.
                if (status.equals("1") && starlineObj != null) {

                    JSONArray serviceTypeArray = starlineObj.optJSONArray("service_type");
                    for (int i = 0; i < serviceTypeArray.length(); i++) {


                        JSONObject serviceTypeObj = serviceTypeArray.optJSONObject(i);

                        HashMap<String, String> map = new HashMap();

                        map.put("id", serviceTypeObj.optString("id"));
                        map.put("title", serviceTypeObj.optString("title"));
                        map.put("created_date", serviceTypeObj.optString("created_date"));
                        serviceTypes.add(map);

                    }

                    // no service type, so no first type results
                    if (serviceTypes.isEmpty()) {
                        // The loader is already hidden here, so an empty service_type array ends
                        // the load with an unchanged button and no results adapter.
                        return;
                    }

                    // The button label comes from the first service type, the same title stamped
                    // into each result row below.
                    firstButton.setText(serviceTypes.get(0).get("title"));

                    //Parse first type results

                    JSONArray firstTypeArray = starlineObj.optJSONArray("first_type");


                    // Clearing before the loop means a repeated fetch replaces the shown rows
                    // rather than adding to them.
                    results.clear();

                    for (int i = 0; i < firstTypeArray.length(); i++) {


                        JSONObject resultObj = firstTypeArray.optJSONObject(i);

                        HashMap<String, String> map = new HashMap();

                        map.put("id", resultObj.optString("id"));
                        map.put("service_result_type_id", resultObj.optString("service_result_type_id"));
                        map.put("service_time", resultObj.optString("service_time"));
                        map.put("show_result", resultObj.optString("show_result"));
                        map.put("service_digit", resultObj.optString("service_digit"));
                        map.put("service_result", resultObj.optString("service_result"));
                        map.put("submit_status", resultObj.optString("submit_status"));
                        map.put("upload_date", resultObj.optString("upload_date"));
                        map.put("created_date", resultObj.optString("created_date"));
                        map.put("show", resultObj.optString("show"));
                        // Every row gets the first service type's title as "bazar", since only
                        // that type's rows are parsed.
                        map.put("bazar", serviceTypes.get(0).get("title"));
                        // "bazar_id" repeats the row's own "id", not the service type id.
                        map.put("bazar_id", resultObj.optString("id"));


                        results.add(map);

                    }

                    //Set starline adapter
                    final StarlineAdapter adapter = new StarlineAdapter(activity, results);
                    // A new adapter is attached on each successful parse instead of notifying an
                    // existing one.
                    resultsView.setAdapter(adapter);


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
                // Failures that come back as a JSON body go to the string overload, so both kinds
                // show the same log lines and toast.
                onFailure(statusCode, headers, String.valueOf(res), t);
            }
        });
    }

    private void setListeners() {

    }

    private void setViews(View root) {

        loader = root.findViewById(R.id.img_loader);
        // The animated GIF is loaded into the loader view once; later code only toggles its
        // visibility.
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        firstButton = root.findViewById(R.id.btn_first);

        ratesView = root.findViewById(R.id.recyclerview_rates);
        ratesView.setFocusable(false);
        ratesView.setLayoutManager(new LinearLayoutManager(activity));

        resultsView = root.findViewById(R.id.recyclerview_results1);
        resultsView.setFocusable(false);
        resultsView.setLayoutManager(new LinearLayoutManager(activity));

        // The rate list is complete from the arguments, so it is bound at once, before the network
        // call returns.
        RateAdapter adapter = new RateAdapter(activity, rates);
        ratesView.setAdapter(adapter);


        setListeners();

        // Runs last, after every view the callbacks use (loader, firstButton, resultsView) has
        // been bound.
        fetch_starline();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so activity is set by the time onCreate reads preferences
        // with it.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {


        int id = v.getId();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        preference = new SharedPreference();
        userId = preference.getValue(activity, "user_id");

        // The argument list under "key" is copied, so the removal below does not change the
        // caller's list. The argument must hold at least two entries.
        rates = new ArrayList<>((ArrayList<HashMap<String, String>>) getArguments().getSerializable("key"));
        // Drops the entry at index 1; with entries A, B, C the rate list shows A, C.
        rates.remove(1);
        serviceTypes = new ArrayList();
        results = new ArrayList();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the fetch starts while the layout is created, so the request is sent
        // again each time the view is recreated.
        View root = inflater.inflate(R.layout.frag_starline, container, false);
        setViews(root);
        return root;
    }
}
