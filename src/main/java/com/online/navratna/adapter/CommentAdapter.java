/*
 * Shows each forum post's username, content and created_date in row_comment; the forum test reads
 * these three TextViews to check the posts and their order.
 */
package com.online.navratna.adapter;

import android.content.Context;

import com.online.navratna.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends MapAdapter {

    public CommentAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, R.layout.row_comment,
                new String[]{"username", "content", "created_date"},
                new int[]{R.id.tv_username, R.id.tv_content, R.id.tv_date});
    }
}
