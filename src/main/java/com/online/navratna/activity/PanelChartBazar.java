/*
 * Shows a paged vertical list of panel chart rows for one bazar, 20 rows per request. One
 * ChartPBazarAdapter, created in onCreate, shares the results list. getChart sends results.size()
 * as the offset, so each page starts after the rows already held, then appends the new rows and
 * notifies the adapter. A scroll listener calls getChart again when the list reaches its bottom.
 * The loading and nomoredata flags, which the callbacks clear or set, keep it from starting
 * overlapping requests or requesting past the end.
 */
package com.online.navratna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.online.navratna.Utility;
import com.online.navratna.adapter.ChartPBazarAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelChartBazar extends AppCompatActivity {

    ImageView loader;
    TextView titleView;
    Utility utility;

    ArrayList<HashMap<String, String>> results;

    RecyclerView recyclerView;

    String bazarId, bazarName;

    /**
     * Kept as a field because later pages only append to results and call notifyDataSetChanged on
     * this same adapter.
     */
    ChartPBazarAdapter adapter;

    /**
     * The scroll listener sets this before calling getChart, and both the success and failure
     * callbacks clear it. While it is true, further scroll events start no request.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back shorter than limit or with a status other than "1". Nothing here
     * resets it, so once it is set this activity requests no more pages.
     */
    private boolean nomoredata = false;
    private int limit = 20;

    private void getChart() {
        loader.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("bazar_id", bazarId);
        params.put("limit", limit);
        // Worked example: after two full pages results holds 40 rows, so the next request asks for
        // offset 40 with limit 20.
        params.put("offset", results.size());

        Log.e("TAG", "url http://chartapp.example/api/panel_chart");
        Log.e("TAG", "param " + params);

        new AsyncHttpClient(80, 443).post("http://chartapp.example/api/panel_chart", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loader.setVisibility(View.GONE);
                Toast.makeText(PanelChartBazar.this, "Could not load, try again", Toast.LENGTH_SHORT).show();

                // Only loading is cleared here and nomoredata is left as it was, so scrolling to
                // the bottom again sends the same offset as a retry.
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);
                String status = response.optString("status");

                if (status.equals("1")) {

                    HashMap<String, String> hashMap;
                    JSONArray jsonArray = response.optJSONArray("panel_chart");

                    // A short page marks the end. For example, 13 rows with a limit of 20 sets
                    // nomoredata, and those 13 rows are still appended. If the last page holds
                    // exactly 20 rows, one more request is sent, which ends paging when it returns
                    // no rows.
                    if (jsonArray.length() < limit) {
                        nomoredata = true;
                    }

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // optString returns "" for a missing key, so every map always has all
                            // four keys.
                            JSONObject jsonObject = jsonArray.optJSONObject(i);

                            hashMap = new HashMap<>();
                            hashMap.put("open_digit", jsonObject.optString("open_digit"));
                            hashMap.put("close_digit", jsonObject.optString("close_digit"));
                            hashMap.put("result", jsonObject.optString("result"));
                            hashMap.put("special_date", jsonObject.optString("special_date"));

                            results.add(hashMap);
                        }
                    }

                    // Refreshes the whole list, even when the page added no rows.
                    adapter.notifyDataSetChanged();

                } else {
                    // A status other than "1" is treated as the end of data, with no message to
                    // the user.
                    nomoredata = true;
                }

                // Cleared after both branches, so the next scroll to the bottom can fetch again
                // unless nomoredata was set.
                loading = false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_chart_bazar);

        utility = new Utility();

        recyclerView = findViewById(R.id.recyclerview_chart);
        titleView = findViewById(R.id.tv_single_title);

        recyclerView.setFocusable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(PanelChartBazar.this, DividerItemDecoration.VERTICAL));

        loader = findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        results = new ArrayList<>();
        adapter = new ChartPBazarAdapter(this, results);
        recyclerView.setAdapter(adapter);

        bazarId = getIntent().getStringExtra("id");
        bazarName = getIntent().getStringExtra("bazar");

        titleView.setText(bazarName);

        if (utility.isNetworkAvailable(this)) {
            // Loads the first page at offset 0, since results is still empty at this point.
            getChart();
        }

        // load the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only at the bottom of the list. The dy != 0
                // check ignores the zero-delta onScrolled calls RecyclerView makes after layout,
                // so the first page's layout alone does not trigger a second request.
                if (!recyclerView.canScrollVertically(1) && dy != 0 && !loading && !nomoredata) {
                    loading = true;
                    getChart();
                }
            }
        });

    }
}
