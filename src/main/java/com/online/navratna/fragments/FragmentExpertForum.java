/*
 * Fragment that lists forum comments and lets the signed-in user post one. onCreateView reads
 * "user_id" and "user_name" from SharedPreference, sets up the list, wires the submit button to
 * sentComment, and calls getForum if the network is available. getForum fetches up to 100 entries
 * into comments and sets a CommentAdapter over that list. sentComment posts the user id with the
 * text. On success, once the user confirms the dialog, it inserts a matching local entry at the
 * top of the same list. Both paths and the adapter share comments, so a local insert shows after a
 * refresh without fetching again.
 */
package com.online.navratna.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.navratna.R;
import com.online.navratna.SharedPreference;
import com.online.navratna.Utility;
import com.online.navratna.adapter.CommentAdapter;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentExpertForum extends Fragment {

    Activity activity;
    RecyclerView recyclerView;
    EditText commentField;
    Button submitButton;

    /**
     * Each entry is a map with the keys id, user_id, content, created_date and username, whether
     * it came from the server or was added locally after posting.
     */
    ArrayList<HashMap<String, String>> comments;

    ImageView loader;

    SharedPreference preference;
    Utility utility;

    /**
     * The empty defaults are replaced in onCreateView by the stored preference values before any
     * request can be sent.
     */
    String userId = "", userName = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here and used as the Context for preferences, toasts, dialogs and adapters in all
        // later methods.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_expert_forum, container, false);
        // A new list is made each time the view is created, so entries from an earlier view are
        // not carried over.
        comments = new ArrayList<>();

        preference = new SharedPreference();
        userId = preference.getValue(activity, "user_id");
        userName = preference.getValue(activity, "user_name");

        utility = new Utility();
        loader = view.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        commentField = view.findViewById(R.id.edt_comment);
        recyclerView = view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        submitButton = view.findViewById(R.id.btn_submit_comment);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there is no network. Otherwise the text is sent exactly as
                // typed.
                if (utility.isNetworkAvailable(activity)) {
                    sentComment(commentField.getText().toString());
                }
            }
        });

        if (utility.isNetworkAvailable(activity)) {
            getForum();
        }

        return view;
    }

    private void getForum() {
        loader.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        // A single request for the first 100 entries starting at 0; this fragment asks for no
        // later entries.
        params.put("limit", 100);
        params.put("start", 0);

        Log.e("TAG", "url http://chartapp.example/api/expert_forum");
        Log.e("TAG", "param " + params);

        new AsyncHttpClient(80, 443).post("http://chartapp.example/api/expert_forum", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loader.setVisibility(View.GONE);
                Toast.makeText(activity, "Could not load, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes JSON error bodies to the string version, so both failure paths hide the
                // loader and show the same toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);
                String status = response.optString("status");

                if (status.equals("1")) {

                    JSONArray jsonArray = response.optJSONArray("forum");
                    // The adapter is set only when at least one entry arrives. For an empty forum
                    // the list is left with no adapter, which the insert after posting checks for.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.optJSONObject(i);

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("id", object.optString("id"));
                            hashMap.put("user_id", object.optString("user_id"));
                            hashMap.put("content", object.optString("content"));
                            hashMap.put("created_date", object.optString("created_date"));
                            hashMap.put("username", object.optString("username"));
                            comments.add(hashMap);
                        }

                        CommentAdapter adapter = new CommentAdapter(activity, comments);
                        recyclerView.setAdapter(adapter);
                    }
                } else {

                    // A status other than "1" only empties the data list; nothing here refreshes
                    // the view.
                    comments.clear();
                }
            }
        });
    }

    /**
     * content is final so the success dialog's click handler can use it to build the local entry.
     */
    private void sentComment(final String content) {
        loader.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        params.put("user_id", userId);
        params.put("content", content);

        Log.e("TAG", "url http://chartapp.example/api/submitPost");
        Log.e("TAG", "param " + params);

        new AsyncHttpClient(80, 443).post("http://chartapp.example/api/submitPost", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loader.setVisibility(View.GONE);
                // Failure shows an error dialog instead of a toast, and the typed text stays in
                // the field so the user can try again.
                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("Comment not posted, try again")
                        .show();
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

                // The server message is shown only in the error branch; success always shows fixed
                // text.
                String msg = response.optString("message");

                SweetAlertDialog dialog;
                if (status.equals("1")) {
                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Comment")
                            .setContentText("Your comment Posted!");
                    // The field is cleared and the entry inserted inside the confirm handler, so
                    // the new comment appears only after the user taps the dialog's confirm
                    // button.
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                    commentField.setText("");

                                    // The timestamp comes from the device clock at the moment of
                                    // confirmation, not from the server. It is formatted as
                                    // yyyy-MM-dd HH:mm:ss to match the created_date strings in the
                                    // list.
                                    Date date = new Date();
                                    Log.d("date", "onClick: " + date.toString());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    HashMap<String, String> hashMap = new HashMap<>();
                                    // The response is not read for a new id, so the local entry
                                    // carries an empty id.
                                    hashMap.put("id", "");
                                    hashMap.put("user_id", userId);
                                    hashMap.put("content", content);
                                    hashMap.put("created_date", dateFormat.format(date));
                                    hashMap.put("username", userName);
                                    // Index 0 puts the new comment first in the list, ahead of the
                                    // entries loaded from the server.
                                    comments.add(0, hashMap);
                                    // the forum may have been empty, so no adapter was set yet
                                    if (recyclerView.getAdapter() == null) {
                                        recyclerView.setAdapter(new CommentAdapter(activity, comments));
                                    } else {
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }

                                }
                            })

                            .show();
                } else {
                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText(msg);
                    // On a server-side rejection, confirming clears the typed text as well, unlike
                    // the network-failure path, which keeps it.
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    commentField.setText("");
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                }
            }
        });
    }
}
