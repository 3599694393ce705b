package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.os.Build;

public class DeviceChecker {
    /**
     * True when the device passes the check, that is it looks like a real device; false when its
     * Build fields name an emulator.
     */
    public static boolean checkDevice(Context context) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        return !emulator;
    }
}
