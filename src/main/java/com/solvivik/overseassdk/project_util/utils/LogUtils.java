package com.solvivik.overseassdk.project_util.utils;

import android.util.Log;

/**
 * SDK logger over android.util.Log. Nothing is printed until initLog(true) turns it on, and
 * initLog(false) silences it again.
 */
public class LogUtils {
    private static final String TAG = "OverseasSDK";

    private static boolean isShowLog = false;

    public static void initLog(boolean showLog) {
        isShowLog = showLog;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!isShowLog) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!isShowLog) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!isShowLog) {
            return;
        }
        Log.i(tag, msg);
    }

    /**
     * Logs the exception with its stack trace.
     */
    public static void isExceptionInfo(Exception e) {
        if (!isShowLog) {
            return;
        }
        Log.e(TAG, String.valueOf(e), e);
    }
}
