/*
 * Wraps one private SharedPreferences file for string reads and writes; every key used by the
 * helpers, including companyList, lives in it.
 */
package com.jaldera.webrapor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all in one preferences file.
 */
public class SharedPreferencesHandler {
    private static final String PREFERENCES_NAME = "WebRapor";

    public static String readSharedPreferences(Context context, String key) {
        // A missing key reads back as an empty string rather than null.
        return getPreferences(context).getString(key, "");
    }

    public static void writeSharedPreferences(Context context, String key, String value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // straight after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
