/*
 * Wraps one private preferences file behind a static instance made by init. Every value is a
 * string, read with a default the caller gives and written asynchronously.
 */
package com.selroto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values (user, wallet, contacts, chosen market) as strings in one preferences file.
 */
public class SharedPreferenceUtility {

    private static SharedPreferenceUtility instance;
    private final SharedPreferences preferences;

    private SharedPreferenceUtility(Context context) {
        preferences = context.getSharedPreferences("selroto", Context.MODE_PRIVATE);
    }

    /** Called by MyApplication.onCreate, so each start of the app reads its own preferences. */
    public static void init(Context context) {
        instance = new SharedPreferenceUtility(context);
    }

    /**
     * Returns null until init has run; each init replaces the instance, though every instance
     * opens the same file.
     */
    public static SharedPreferenceUtility getInstance() {
        return instance;
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a get straight
        // after save sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
