/*
 * Static helpers that choose between a full-package update, an incremental update or none by
 * comparing the current version code with server values, and that start an APK download on the
 * main thread. The current version comes from values saved in the app's shared preferences,
 * falling back to the manifest when nothing is saved. saveVersionCode and saveVersionName write
 * those saved values.
 */
package com.drareto.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public class AppUpgradeHelper {
    /**
     * Bound to the main looper so work posted here, including ApkUpdater construction, runs on the
     * UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    private static final String CURRENT_APP_VER_CODE = "currentAppVerCode";
    private static final String CURRENT_APP_VER_NAME = "currentAppVerName";

    /**
     * A full update wins over an incremental one: current 10, newAppVer 12, newResourceVer 15
     * gives Update_Full_Package; current 12, app 12, resource 13 gives Update_Increment; otherwise
     * Update_None.
     */
    public static EnumAppCheckResult checkAppUpgrade(Context context, int newAppVer, int newResourceVer) {
        int current = getVersionCode(context);
        SJHLog.logInfo("当前版本=" + current + "; 最新的App版本=" + newAppVer + "; 最新的资源版本=" + newResourceVer);
        if (current < newAppVer) {
            //整包更新
            return EnumAppCheckResult.Update_Full_Package;
        }
        if (current < newResourceVer) {
            //增量更新
            return EnumAppCheckResult.Update_Increment;
        }

        return EnumAppCheckResult.Update_None;
    }

    public static void downloadAndInstallApkByUrl(
            final Context context,
            final String apkUrl,
            final String updateTips,
            final boolean isForceUpdate,
            final ValueCallback<JSONObject> callback) {
        SJHLog.logInfo("开始下载： " + apkUrl);
        // An empty URL returns without creating an updater or calling the callback; a null URL
        // throws here.
        if (apkUrl.isEmpty()) {
            return;
        }

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Constructed inside the posted runnable so the updater's handler binds to the
                // main looper. For a forced update the result is swallowed and the caller's
                // callback is not invoked.
                new ApkUpdater(context, apkUrl, updateTips, isForceUpdate, new ValueCallback<JSONObject>() {
                    @Override
                    public void onReceiveValue(JSONObject param) {
                        if (!isForceUpdate) {
                            callback.onReceiveValue(param);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keys live in a preferences file named after the package and carry the "sjh_" prefix; a
     * missing key yields "".
     */
    private static String getStringValueFromSharedPrefs(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE);
        return prefs.getString("sjh_" + key, "");
    }

    public static Integer getVersionCode(Context context) {
        String currentAppVer = getStringValueFromSharedPrefs(context, CURRENT_APP_VER_CODE);
        if (currentAppVer.isEmpty()) {
            return getVersionCodeFromManifest(context);
        }
        // A saved code takes precedence, so after saveVersionCode(ctx, 15) this returns 15 even if
        // the installed build is older.
        return Integer.valueOf(currentAppVer);
    }

    private static Integer getVersionCodeFromManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to 0 when the package lookup fails, so checkAppUpgrade treats any positive
        // server version as newer.
        return 0;
    }

    public static String getVersionName(Context context) {
        String currentAppVer = getStringValueFromSharedPrefs(context, CURRENT_APP_VER_NAME);
        if (currentAppVer.isEmpty()) {
            return getVersionNameFromManifest(context);
        }
        return currentAppVer;
    }

    private static String getVersionNameFromManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void openLog(boolean open) {
        SJHLog.setIsShowLog(open);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        setStringValueToSharedPrefs(context, CURRENT_APP_VER_CODE, String.valueOf(versionCode));
    }

    public static void saveVersionName(Context context, String versionName) {
        setStringValueToSharedPrefs(context, CURRENT_APP_VER_NAME, versionName);
    }

    private static void setStringValueToSharedPrefs(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("sjh_" + key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read sees the new value.
        editor.apply();
    }
}
