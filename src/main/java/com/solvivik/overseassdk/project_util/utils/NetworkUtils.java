package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sjh.ta.utils.DeviceUtil;

public class NetworkUtils {
    /**
     * "WIFI", "2G", "3G", "4G", the mobile subtype name, or "" without a network.
     */
    public static String getNetworkType(Context context) {
        return DeviceUtil.getNetwork(context);
    }

    /**
     * The type of the connected active network (ConnectivityManager.TYPE_*, 0 or more), or -1
     * when no network is connected.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return -1;
        }
        return networkInfo.getType();
    }
}
