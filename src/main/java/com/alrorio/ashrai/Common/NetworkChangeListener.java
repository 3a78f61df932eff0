/*
 * Reads the current connection status whenever a broadcast arrives and shows it in a toast when it
 * is neither Wi-Fi nor mobile.
 */
package com.alrorio.ashrai.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user when the connection is lost.
 */
public class NetworkChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = NetWorkChecking.getConnectivityStatusString(context);
        // Each such broadcast shows a new toast, whatever the intent's action.
        if (!status.equals("Wifi enabled") && !status.equals("Mobile data enabled")) {
            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
        }
    }
}
