/*
 * Saves and reads string values in the app-private preferences named "navratna"; save uses apply,
 * so the disk write happens in the background, and getValue returns "" for a key never saved.
 */
package com.online.navratna;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static final String PREFS_NAME = "navratna";

    public void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
