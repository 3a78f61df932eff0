package com.alrorio.ashrai.Common;

import android.content.Context;

/**
 * The stored login: "userID", "userToken" and "userName".
 */
public class PreferenceHelper {
    public static final String PREFS_NAME = "ashrai";

    /**
     * The stored value, or null when nothing is stored under the key.
     */
    public static String retriveData(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
