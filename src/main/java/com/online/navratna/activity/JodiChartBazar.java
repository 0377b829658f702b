/*
 * Shows one bazar's jodi chart as a seven-column grid, using the bazar id and name passed in the
 * intent extras "id" and "bazar". onCreate builds the grid and the animated loader, sets the
 * title, then calls getChart only if the network check passes. getChart posts the bazar id and
 * returns at once; the result arrives later in the handler. On a "status" of "1", each chart
 * element becomes a one-key map under "val" in results, and that list goes to a new
 * ChartJBazarAdapter. On failure the loader is hidden and a toast is shown.
 */
package com.online.navratna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.navratna.R;
import com.online.navratna.SpacesItemDecoration;
import com.online.navratna.Utility;
import com.online.navratna.adapter.ChartJBazarAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JodiChartBazar extends AppCompatActivity {

    ImageView loader;
    TextView titleView;
    Utility utility;
    /**
     * Rows for the grid, each a map with the single key "val". The list is created in onCreate
     * before any request, so the callback can always append to it.
     */
    ArrayList<HashMap<String, String>> results;

    RecyclerView recyclerView;

    String bazarId;
    String bazarName;

    private void getChart() {
        loader.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("bazar_id", bazarId);

        Log.e("TAG", "url http://chartapp.example/api/jodi_chart");
        Log.e("TAG", "param " + params);

        // The two ports set the HTTP and HTTPS ports. The callbacks run after onCreate has
        // returned, so the grid stays empty until the response comes back.
        new AsyncHttpClient(80, 443).post("http://chartapp.example/api/jodi_chart", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loader.setVisibility(View.GONE);
                Toast.makeText(JodiChartBazar.this, "Could not load, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON-body failure passes through to the string version, so both failure
                // paths hide the loader and toast the same way. String.valueOf turns a null body
                // into the text "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                // The loader is hidden for every success response. When the status is not "1",
                // nothing is shown and no message appears.
                loader.setVisibility(View.GONE);
                String status = response.optString("status");

                if (status.equals("1")) {

                    HashMap<String, String> hashMap;

                    JSONArray jsonArray = response.optJSONArray("jodi_chart");

                    // If the array is empty, the loop is skipped but an adapter is still set over
                    // the empty list.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // getString gives each element's string form. If one element
                                // throws a JSONException, the stack trace is printed and only that
                                // element is skipped; the rest are still added.
                                String val = jsonArray.getString(i);

                                hashMap = new HashMap<>();
                                hashMap.put("val", val);
                                results.add(hashMap);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The adapter is built only after results is filled, so no change notification
                    // is needed.
                    ChartJBazarAdapter adapter = new ChartJBazarAdapter(JodiChartBazar.this, results);
                    recyclerView.setAdapter(adapter);

                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_chart_bazar);

        utility = new Utility();

        recyclerView = findViewById(R.id.recyclerview_chart);
        titleView = findViewById(R.id.tv_single_title);

        recyclerView.setFocusable(false);
        // Seven columns, so every row of the grid holds seven chart values.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(7, 5, false));

        loader = findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        results = new ArrayList<>();

        bazarId = getIntent().getStringExtra("id");
        bazarName = getIntent().getStringExtra("bazar");

        titleView.setText(bazarName);

        // With no network, no request is sent and no message is shown, so the grid stays empty.
        if (utility.isNetworkAvailable(this)) {
            getChart();
        }
    }
}
