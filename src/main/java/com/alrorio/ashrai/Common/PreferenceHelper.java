/*
 * Reads strings from the app's private preferences file, giving null for a key never stored.
 */
package com.alrorio.ashrai.Common;

import android.content.Context;

public class PreferenceHelper {
    public static final String PREFS_NAME = "ashrai";

    public static String retriveData(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
