/*
 * Static helpers that read device, app, network, memory and storage facts from Android system
 * services, package metadata and the CPU files under /sys. On failure most return an empty string,
 * zero or a fixed default. getDeviceInfo calls most of them in turn and packs the results into one
 * JSON string, taking the device id from GameUtil.getUUID. The CPU core count and maximum
 * frequency are cached in static fields after the first read, and getDownloadThreadNum combines
 * the two into a thread count. getResolution always casts the Context to Activity, and getIMEI
 * does so on Q and later, so those paths need an Activity.
 */
package sjh.ta.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {
    /**
     * Cached core count, where -1 means not yet read; getCpuCores fills it on its first call,
     * storing the fallback of 4 if the read fails.
     */
    static int cpuCores = -1;
    /**
     * Cached maximum frequency of cpu0 as the number read from its sysfs file; -1 means not yet
     * read, and a failed read stores 1000000.
     */
    static int maxCpuFreq = -1;

    //获取androidID
    public static String getAndroidID(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty id from Settings becomes the empty string, and so does an exception,
            // so this method never returns null.
            if (!TextUtils.isEmpty(androidId)) return androidId;
            androidId = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    //application name
    public static String getAppName(Context ctx) {
        String appName = "";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            // The label is resolved through its resource id, so the text comes from the app's
            // resources for the current configuration; if the package lookup fails, the empty
            // string is kept.
            int labelRes = packageManager.getPackageInfo(ctx.getPackageName(), 0).applicationInfo.labelRes;
            appName = ctx.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    //app version
    public static Integer getAppVersionCode(Context context) {
        Integer versionCode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, 0 is returned.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //app version name
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //cpu核数
    public static int getCpuCores() {
        if(cpuCores!=-1){
            return cpuCores;
        }

        // Counts the entries of the sysfs cpu directory that CpuFilter accepts. If listFiles
        // returns null, reading length throws, the catch stores 4, and that value stays cached
        // like a real count.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            cpuCores = files.length;
            Log.i("LayaBox"," cpuCores: "+cpuCores);
        } catch (Exception e) {
            cpuCores = 4;
            Log.i("LayaBox"," cpuCores exception: "+cpuCores);
        }
        return cpuCores;
    }

    //语言
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        try {
            // Returns the brand URL-encoded, e.g. a space becomes '+'. The catch is never reached,
            // because every Java platform must support UTF-8.
            brand = URLEncoder.encode(brand, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            brand = "";
        }
        return brand;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo(Context context) {
        // A JSONException stops filling at that key, but the keys already added are still
        // returned.
        JSONObject args = new JSONObject();
        try {
            // All entries of memInfo are null when no ActivityManager is available. JSONObject.put
            // with a null value removes the key, so total_mem and available_mem are then missing
            // from the output.
            String memInfo[] = getMemInfo(context);
            args.put("platform", "android");
            args.put("device_id", GameUtil.getUUID(context));
            args.put("model", getDeviceModel());
            args.put("manufacturer", getDeviceBrand());
            args.put("os_version", getSystemVersion());
            // getResolution casts the context to Activity, so this method needs an Activity as
            // well.
            args.put("resolution", getResolution(context));

            args.put("network_type", getNetwork(context));
            args.put("total_mem", memInfo[0]);
            args.put("available_mem", memInfo[1]);
            //应用信息
            args.put("versionName", getAppVersionName(context));
            args.put("versionCode", getAppVersionCode(context));
            args.put("packageName", getPackageName(context));
            args.put("appName", getAppName(context));
            //存储
            args.put("total_sd_space", sdCardTotal());
            args.put("available_sd_space", sdCardFree());

            args.put("provider", getProvidersName(context));//运营商
            // The MAC can be null, in which case put drops the key.
            args.put("mac", getDeviceMacAddress(context));
            args.put("imei", getIMEI(context));
            args.put("serial_num", getSimSerialNumber(context));
            args.put("android_id", getAndroidID(context));
            args.put("language", getCurrentLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args.toString();
    }

    //mac
    public static String getDeviceMacAddress(Context context) {
        String macAddress;
        // Starts as a fixed non-empty text. It is returned unchanged when there is no Wi-Fi
        // manager or connection info, because a non-empty value skips the interface fallback
        // below.
        macAddress = "macAddress";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // If this returns null, the isEmpty check below throws, the catch logs it and
                    // null is returned.
                    macAddress = wifiInfo.getMacAddress();
                }
            }
            // An empty string or this fixed address triggers a direct read of the wlan0
            // interface's hardware address.
            if (macAddress.isEmpty() || macAddress.equals("02:00:00:00:00:00")) {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : interfaces) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            // If wlan0 is present but has no hardware address, the result is null
                            // rather than the starting text.
                            return null;
                        }

                        StringBuilder mac = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon; Formatter
                            // treats a negative byte as unsigned, so (byte)0xAB gives "AB:".
                            mac.append(String.format("%02X:", b));
                        }

                        if (mac.length() > 0) {
                            // Removes the trailing colon, so six bytes give a 17-character text
                            // such as "AA:BB:CC:DD:EE:FF". If no interface is named wlan0, the
                            // loop ends and the earlier value is returned.
                            mac.deleteCharAt(mac.length() - 1);
                        }
                        return mac.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        try {
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            model = "";
        }
        return model;
    }

    //下载线程数量
    public static int getDownloadThreadNum() {
        int maxFreq = getMaxCpuFreq();
        int cores = getCpuCores();
        // Worked cases: frequency 2000000 with 4 cores gives 6, 1800000 with 8 cores gives 6,
        // 1800000 with 4 cores gives 5, and the failure fallback of 1000000 always gives 4.
        if ((maxFreq >= 2000000 && cores >= 4) || (maxFreq >= 1800000 && cores >= 8)) {
            return 6;
        } else if (maxFreq >= 1800000 && cores >= 4) {
            return 5;
        }
        return 4;
    }

    //IMEI
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return imei;
            }
            // Below Lollipop the id comes from getDeviceId. On Q and later, when the app also
            // targets Q or later, nothing is read and the empty string is returned. Otherwise
            // getImei is invoked by reflection. The Activity cast is evaluated only on Q and later
            // devices; a ClassCastException there is caught and gives the empty string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && getTargetSdkVersion((Activity) context) >= Build.VERSION_CODES.Q) {
                // Android 10（Q）及以上不获取
            } else {
                // A missing method or a SecurityException thrown by the call lands in the catch,
                // and imei is still empty.
                Method getImei = tm.getClass().getMethod("getImei");
                imei = (String) getImei.invoke(tm);
            }
            // Normalizes a null result from either source to the empty string.
            if (TextUtils.isEmpty(imei)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    //最大cpu频率
    public static int getMaxCpuFreq() {
        if(maxCpuFreq!=-1){
            return maxCpuFreq;
        }
        StringBuilder result = new StringBuilder();
        ProcessBuilder cmd;
        try {
            // Reads the file by starting cat as a child process and collecting its standard output
            // 24 bytes at a time.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[24];
            while (in.read(buffer) != -1) {
                result.append(new String(buffer));
            }
            in.close();
            // trim strips the trailing newline. It also strips the zero bytes that new String(buffer)
            // picks up from the unused tail of the 24-byte buffer.
            maxCpuFreq = Integer.parseInt(result.toString().trim());
            Log.i("LayaBox"," maxCpuFreq: "+maxCpuFreq);
        } catch (Exception ex) {
            // Any failure, such as a missing file or non-numeric text, caches 1000000, so the
            // command runs at most once per process either way.
            maxCpuFreq = 1000000;
            Log.i("LayaBox"," maxCpuFreq exception :"+maxCpuFreq);
        }
        return maxCpuFreq;
    }

    /**
     * 获取手机的内存信息手机内存大小，剩余内存大小，是否内存不足
     */
    public static String[] getMemInfo(Context context) {
        // Holds three slots: total MiB, available MiB, and the low-memory flag as "true" or
        // "false". All three stay null when there is no ActivityManager.
        String memInfo[] = new String[3];
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Bytes are converted to MiB and rounded, e.g. 3221225472 bytes gives "3072".
            float mib = mi.totalMem / 1024f / 1024f;
            memInfo[0] = String.valueOf(Math.round(mib));
            mib = mi.availMem / 1024f / 1024f;
            memInfo[1] = String.valueOf(Math.round(mib));
            memInfo[2] = String.valueOf(mi.lowMemory);
        }
        return memInfo;
    }

    public static String getMetaDataValue(Context context, String key) {
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        // Returns null, not the empty string, when the metadata bundle or key is missing. Any
        // value type is turned into text, e.g. an integer entry becomes its decimal string.
        String value = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                Object obj = applicationInfo.metaData.get(key);
                if (obj != null) {
                    value = obj.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getNetwork(Context context) {
        // Possible results are "WIFI", "2G", "3G", "4G", the raw subtype name, or the empty
        // string. The empty string comes back when there is no manager, no active network, or a
        // type other than Wi-Fi or mobile.
        String network = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return network;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                network = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                    case TelephonyManager.NETWORK_TYPE_EDGE:  // 移动2g
                    case TelephonyManager.NETWORK_TYPE_CDMA:  // 电信2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT:  //电信2g
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        network = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g
                    case TelephonyManager.NETWORK_TYPE_UMTS:  // 联通or 移动3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:  // 电信3g
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        network = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        network = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default://包括"TD-SCDMA", "WCDMA", "CDMA2000",
                        // Unlisted subtypes return their subtype name as it is; only the three
                        // names tested here, in any letter case, are turned into "3G", e.g.
                        // "wcdma" gives "3G".
                        network = networkInfo.getSubtypeName();
                        if (network.equalsIgnoreCase("TD-SCDMA") || network.equalsIgnoreCase("WCDMA") || network.equalsIgnoreCase("CDMA2000")) {
                            network = "3G";
                        }
                        break;
                }
            }
        }
        return network;
    }

    //packageName
    public static String getPackageName(Context context) {
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Reads the package name back from PackageInfo; a failed lookup leaves the empty
            // string.
            packageName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    //运营商(中国移动，中国联通，中国电信)
    public static String getProvidersName(Context context) {
        String ProvidersName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取SIM卡的IMSI信息
            String IMSI = telephonyManager.getSubscriberId();
            // Without an IMSI, the SIM must be in the ready state, and the operator code is then
            // compared exactly. With an IMSI, the same codes are matched as prefixes. In both
            // cases an unmatched code gives the empty string.
            if (IMSI == null) {
                if (TelephonyManager.SIM_STATE_READY != telephonyManager.getSimState()) {
                    return ProvidersName;
                }
                IMSI = telephonyManager.getSimOperator();
                if (IMSI == null) {
                    return ProvidersName;
                }
                if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
                    ProvidersName = "中国移动";
                } else if (IMSI.equals("46001")) {
                    ProvidersName = "中国联通";
                } else if (IMSI.equals("46003")) {
                    ProvidersName = "中国电信";
                }
                return ProvidersName;
            }

            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProvidersName;
    }

    //手机分辨率
    public static String getResolution(Context context) {
        // The cast needs an Activity and is not caught here. The result is width*height in pixels
        // for the current orientation, e.g. "1080*2340".
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    //SIM卡序号
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        String simNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return simNumber;
            }
            // A null or empty serial, or an exception from this call, gives the empty string.
            simNumber = tm.getSimSerialNumber();
            if (TextUtils.isEmpty(simNumber)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simNumber;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //应用的targetVersion
    public static int getTargetSdkVersion(Activity act) {
        // Stays 0 if the package lookup fails; getIMEI then takes the reflection branch, because 0
        // is below Q.
        int target = 0;
        try {
            PackageManager packageManager = act.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    act.getPackageName(), 0);
            target = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return target;
    }

    //隐藏底部导航栏
    public static void hideBottomNavigationBar(Window win) {
        if (win == null) {
            return;
        }
        // The raw value 8 is used as-is below KitKat. From KitKat on, the navigation bar is hidden
        // in sticky immersive mode, so a swipe shows it only briefly.
        int flags = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT 以上 隐藏导航栏并设置为沉浸模式
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // Replaces every system UI flag on the decor view rather than adding to the current ones.
        win.getDecorView().setSystemUiVisibility(flags);
    }

    public static boolean isAndroid6OrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static long sdCardFree() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casts to long before multiplying so the product cannot overflow int, e.g. 10,000,000
        // blocks of 4096 bytes is 40,960,000,000 bytes.
        return (long) fs.getAvailableBlocks() * fs.getBlockSize();
    }

    public static long sdCardTotal() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Total size is the block count times the block size, using the same long cast.
        return (long) fs.getBlockCount() * fs.getBlockSize();
    }
}
