/*
 * Holds one process-wide record of device and app details: a stable device identifier, screen size
 * and scale factors, density, OS and build data, app version, channel and advertising ID.
 * init(context, channel) fills it in, and it must run before getAdjustedSize, getImei,
 * getSystemAndroidId or pxToDp are used. Until then the numbers are zero and the version and
 * channel fields keep their defaults. The identifier comes from ApplicationCache when one is
 * cached. Otherwise init picks the advertising ID, then fetchDeviceId, then a random UUID, and
 * saves the result so later launches reuse it. The advertising ID is fetched on a background
 * thread by AdvertisingIdFetcher, which is given this instance.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备有关的信息。
 */
public class DeviceInfo {
    /** 屏幕高度 */
    private int screenHeight;
    /** 屏幕宽度 */
    private int screenWidth;
    /** 设备ID */
    private String deviceId;
    /** Android ID */
    private String androidId;
    /** MAC地址 */
    private String macAddress;
    /** osVersion */
    private String osVersion;
    /** imsi */
    private String imsi;
    /** dpi */
    private int dpi;
    /** scaleWidth */
    private float scaleWidth;
    /** scaleHeight */
    private float scaleHeight;
    /** 像素密度 */
    private float density;
    private String sdkExtra;
    /** advertising id。 */
    String advertisingId;
    /**
     * 渠道
     */
    private String channel = "null";
    /**
     * App版本名称
     */
    private String versionName = "1.0";
    private String versionCode = "1.0.0";
    /**
     * 型号
     */
    private String model;
    /**
     * Result of DeviceChecker.checkDevice from init; isEmulator reports its negation.
     */
    private boolean deviceCheckPassed;
    /**
     * 厂商
     */
    private String brand;
    /**
     * Android版本号
     */
    private String systemVersion;
    /**
     * Set by init; the methods that read display or settings data use it, so calling them before
     * init fails.
     */
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile DeviceInfo instance;
    /** 系统设置中读取的android id */
    private String systemAndroidId;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * test stops two threads from both constructing one.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }

        return instance;
    }

    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void init(Context context, String channel) {
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;

        // A cached identifier always wins, so the device ID stays the same across launches once
        // saved.
        String udid = ApplicationCache.getInstance().getUdid();
        if (TextUtils.isEmpty(udid)) {
            // Each call starts a background fetch and returns only the value stored so far, which
            // is null unless an earlier fetch has already finished.
            if (!TextUtils.isEmpty(fetchAdvertisingId(context))) {
                udid = fetchAdvertisingId(context);
            } else {
                udid = fetchDeviceId(context);
            }
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString();
            }
            // Saved only when freshly chosen; a cached value is never overwritten here.
            ApplicationCache.getInstance().saveUdid(udid);
        }
        DeviceInfo.getInstance().setDeviceId(udid);

        deviceCheckPassed = DeviceChecker.checkDevice(context);
        // 获取MAC地址相关信息
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // A null manager or connection info just leaves macAddress unset; any exception is
            // printed and the rest of init continues.
            WifiInfo info = (null == wifiManager ? null : wifiManager.getConnectionInfo());

            wifiManager.isWifiEnabled();

            if (info != null) {
                String macAddress = info.getMacAddress();

                if (null != macAddress) {
                    DeviceInfo.getInstance().setMacAddress(macAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceInfo.getInstance().setDpi(context.getResources().getDisplayMetrics().densityDpi);

        DeviceInfo.getInstance().setOsVersion(String.valueOf(Build.VERSION.RELEASE));

        LogUtils.d("os version: " + DeviceInfo.getInstance().getOsVersion());
        DeviceInfo.getInstance().setModel(Build.MODEL);

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        // 屏幕宽度
        int width = metrics.widthPixels;

        // 屏幕高度
        int height = metrics.heightPixels;

        // 较短的一边记为宽度，较长的一边记为高度
        if (width > height) {
            DeviceInfo.getInstance().setScreenWidth(height);
            DeviceInfo.getInstance().setScreenHeight(width);
        } else {
            DeviceInfo.getInstance().setScreenWidth(width);
            DeviceInfo.getInstance().setScreenHeight(height);
        }

        // Scale is measured against a 720x1280 portrait or 1280x720 landscape design. A 1080x1920
        // portrait screen gives 1.5 and 1.5. A square screen takes the landscape branch.
        if (height > width) {
            DeviceInfo.getInstance().setScaleWidth((float) (width / 720.0));
            DeviceInfo.getInstance().setScaleHeight((float) (height / 1280.0));
        } else {
            DeviceInfo.getInstance().setScaleWidth((float) (width / 1280.0));
            DeviceInfo.getInstance().setScaleHeight((float) (height / 720.0));
        }

        try {
            // If the lookup fails, the defaults "1.0" and "1.0.0" remain.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;// 版本名
            versionCode = String.valueOf(packageInfo.versionCode);// 版本号
            LogUtils.e("apkVersion:" + packageInfo.versionName + "apkVersionCode" + String.valueOf(packageInfo.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceInfo.getInstance().setChannel(channel);
        DeviceInfo.getInstance().setBrand(Build.BRAND);
        // 当前系统版本号
        DeviceInfo.getInstance().setSystemVersion(getOsRelease());
        // Starts another background fetch so the advertising ID gets stored even when a cached
        // identifier skipped the earlier call.
        fetchAdvertisingId(context);
    }

    public void setDeviceId(String udid) {
        deviceId = udid;

    }

    /*
     * 调整UI界面，以适配不同型号手机竖屏、横屏布局比例 width 和 height 应该是UI设计稿的大小 返回值是调整后的实际大小
     */
    public int[] getAdjustedSize(int width, int height, boolean isPortrait) {
        // Scales design sizes to the current display in integer pixels; a negative width or height
        // means the full screen size. For example, portrait with sw=1080 and width=360 gives
        // 1080*360/720 = 540, and the division truncates.
        int[] s = new int[2];

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        int sw = metrics.widthPixels;

        int sh = metrics.heightPixels;

        // 当前为横屏布局
        if (!isPortrait) {
            // 如果宽度无效
            if (width < 0) {
                s[0] = sw;
            } else {
                s[0] = sw * width / 1280;
            }

            if (height < 0) {
                s[1] = sh;
            } else {
                s[1] = height * sh / 720;
            }
        } else {
            if (width < 0) {
                s[0] = sw;
            } else {
                s[0] = sw * width / 720;
            }

            if (height < 0) {
                s[1] = sh;
            } else {
                s[1] = height * sh / 1280;
            }
        }
        return s;
    }

    public void setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public int getDpi() {
        return dpi;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int pxToDp(int px) {
        // Adding 0.5 before the cast rounds to the nearest dp, so px=100 at density 3.0 gives
        // 33.83, then 33.
        return (int) ((px / density) + 0.5f);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setSdkExtra(String sdkExtra) {
        this.sdkExtra = sdkExtra;
    }

    public String getImsi() {
        return imsi;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getRandomUuid() {
        // A new random value on every call; nothing is cached.
        return generateRandomUuid(context);
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        return channel;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isDeviceCheckPassed() {
        return deviceCheckPassed;
    }

    public String getImei() {
        // Computed again on each call, and a fallback may be random, so the result can differ
        // between calls.
        return fetchDeviceId(context);
    }

    public boolean isEmulator() {
        return !deviceCheckPassed;
    }

    public String getBrand() {
        return brand;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * 获取设备ID。
     * <p>
     * 1.从读取TelePhoneManager中读取DeviceId，比如IMEI。如果没有取到则执行第2步；
     * <p>
     * 2.利用Settings读取Android ID并据此生成UUID。如果是默认的，错误的ID，则执行第3步；
     * <p>
     * 3.利用Build.SERIAL获取硬件序列号。如果没有，则执行第4步；
     * <p>
     * 4.生成随机UUID作为ID。
     */
    public static String fetchDeviceId(Context context) {
        String deviceId = null;

        // 读取Device ID
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as a permission denial, leaves deviceId null so the Android
            // ID path below is tried.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 如果获取不到设备ID，则进一步获取Android ID
        if (TextUtils.isEmpty(deviceId)) {
            // Android ID
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 如果是模拟器Android ID的状态，则使用硬件序列号
            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                try {
                    // A name-based UUID, so the same Android ID always maps to the same
                    // identifier.
                    deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = Build.SERIAL;
                    }
                } catch (UnsupportedEncodingException e) {
                    deviceId = Build.SERIAL;
                }
            } else {
                deviceId = Build.SERIAL;
            }
            // 如果序列号也获取不到，则set一个随机数。
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    /**
     * 获取操作系统版本号。如获得8.0.0。
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 生成UUID随机数
     *
     * @return 返回生成的随机数
     */
    private static String generateRandomUuid(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * The single-thread executor is shut down right after the task is queued, so its thread ends
     * once that one fetch finishes.
     */
    private String fetchAdvertisingId(Context context) {
        // 先判断是否有GooglePlay服务
        int googlePlayStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        if (googlePlayStatus == ConnectionResult.SUCCESS) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new AdvertisingIdFetcher(this, context));
            executorService.shutdown();
        }
        // 广告ID在后台线程获取，这里返回的是当前已保存的值
        return advertisingId;
    }

    /**
     * 获取系统设置中的Android ID。
     *
     * @return 系统设置中的android id
     */
    public String getSystemAndroidId() {
        // Read from Settings.System, not Settings.Secure as in fetchDeviceId; the field is
        // refreshed on every call.
        systemAndroidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        return systemAndroidId;
    }
}
