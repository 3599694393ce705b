package com.solvivik.overseassdk.project_util.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import sjh.ta.utils.DeviceUtil;

public class AppUtils {
    /** Two calls closer together than this count as a double click. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True when the previous accepted call was less than 500 ms ago. Only accepted calls move the
     * reference time.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String getVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }

    public static String getAppName(Context context) {
        return DeviceUtil.getAppName(context);
    }

    /**
     * Reads the channel markers packed into the APK: every entry "META-INF/&lt;prefix&gt;&lt;value&gt;"
     * whose name starts with one of the prefixes gives the pair prefix → value. Prefixes without
     * an entry are absent from the map. Returns null when the APK file cannot be read.
     */
    public static Map<String, String> getChannelMap(Activity activity, String[] prefixes) {
        Map<String, String> map = new HashMap<String, String>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(activity.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                for (String prefix : prefixes) {
                    String start = "META-INF/" + prefix;
                    if (name.startsWith(start)) {
                        map.put(prefix, name.substring(start.length()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public static void dialPhone(Activity activity, String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        activity.startActivity(intent);
    }
}
