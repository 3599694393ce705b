/*
 * Gates info and error logging under one tag. Logging is off until setIsShowLog(true), which
 * AppUpgradeHelper.openLog calls, and each method returns early while it is off.
 */
package com.drareto.upgrade;

import android.util.Log;

public class SJHLog {
    private static String LOG_TAG = "SJH";

    private static boolean isShowLog = false;
    public static void setIsShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public static void logInfo(String msg) {
        if (!isShowLog) {
            return;
        }
        Log.i(LOG_TAG, msg);
    }

    public static void logError(String msg) {
        if (!isShowLog) {
            return;
        }
        Log.e(LOG_TAG, msg);
    }

    public static void logError(String msg, Throwable t) {
        if (!isShowLog) {
            return;
        }
        Log.e(LOG_TAG, msg, t);
    }
}
