/*
 * Reports the active network as one of three fixed strings, which NetworkChangeListener compares
 * by exact text.
 */
package com.alrorio.ashrai.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChecking {

    public static String getConnectivityStatusString(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connected network of any type other than Wi-Fi or mobile also ends at the
        // no-connection string.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) return "Wifi enabled";
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) return "Mobile data enabled";
        return "No internet connection";
    }
}
