/*
 * Opens the app's shared preference file and reads, writes and removes boolean flags in it.
 */
package com.ixrorex.customerapp.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store; UserUtils keeps the user's values in the same file.
 */
public class StorageUtils {

    private static final String PREF_FILE = "customer_app_pref";

    /**
     * Package-private for UserUtils. The application context keeps the store from holding on to an
     * activity.
     */
    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getPrefForBool(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putPref(Context context, String key, boolean value) {
        // apply writes in the background, but a read right after already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearPref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
