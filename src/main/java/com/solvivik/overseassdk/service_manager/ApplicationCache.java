/*
 * Keeps the SDK's process-wide state in one lazily created singleton: app id, channel config, init
 * and menu data, the logged-in user, pay info and callback listeners, plus static server URLs and
 * status flags. getInstance(Application) must run before the no-argument getInstance, which
 * otherwise throws. The persisted values (user, first-install flag, UDID) go through
 * SharePreferenceUtils using the context of the Activity given to setGameActivity, so that
 * Activity must be set first. The user is stored encrypted and is read back from storage whenever
 * none is held in memory.
 */
package com.solvivik.overseassdk.service_manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvivik.overseassdk.FkTools;
import com.solvivik.overseassdk.project_util.base_interface.CallBackListener;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.project_util.utils.crypto.CipherHelper;
import com.solvivik.overseassdk.project_util.utils.crypto.KeyUtils;
import com.solvivik.overseassdk.service_manager.module_account.model.UserModel;
import com.solvivik.overseassdk.service_manager.module_init.model.InitModel;
import com.solvivik.overseassdk.service_manager.module_init.model.MenuItemModel;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 存储SDK相关信息
 */
public class ApplicationCache {
    public static final int FLOAT_LEFT = 1001;
    public static final int FLOAT_RIGHT = 1002;
    /**
     * 更新菜单
     */
    public static final int UPDATE_MENU_TIME = 300000;
    public static final String SDK_VERSION = "3.1.0";
    public static final String ZIP_VERSION = "1.0.0";
    private static volatile ApplicationCache mInstance;
    private String appID = "";
    /**
     * 存储游戏Activity
     */
    private static Activity mActivity;
    private InitModel mInitModel;
    private Location mLocation;
    /**
     * 保存游戏动态设置的竖屏/横屏，默认为false，false=横屏，true=竖屏
     */
    private boolean isPortrait;

    /**
     * 保存meta-data数据
     */
    private Bundle metaData;

    /**
     * Stored by the constructor and returned by getApplication, but the persistence calls use the
     * Activity's context instead.
     */
    private Application mAppContext;
    /**
     * 登入的用户信息
     */
    private UserModel mUserModel;
    /**
     * 菜单数据
     */
    private ArrayList<MenuItemModel> mMenuItems;

    private ChannelConfig mChannelConfig;

    /**
     * Starts as an empty HashMap; the setter replaces it wholesale and the getter hands out the
     * live map, not a copy.
     */
    private Map<String, CallBackListener<String>> callBackListenerMap = new HashMap<>();
    /**
     * token登入
     */
    private boolean isTokenLogin = false;

    /**
     * 是否登入过
     */
    public static boolean isLogined = false;

    /**
     * 是否已经登出
     */
    public static boolean isLogouted = false;

    /**
     * 是否已调用初始化
     */
    public static boolean isInited = false;
    /**
     * 临时缓存游戏支付信息
     */
    private PayInfo mGamePayInfo;

    private PayInfo statsPayInfo;

    private String backupUserToken;

    private String firstInstallFlag;

    /**
     * Static, so the base, user and pay URLs start as empty strings and keep whatever the setters
     * last stored.
     */
    private static String mUrl = "";
    private static String mUserUrl = "";
    private static String mPayUrl = "";
    /**
     * Separate from the ZIP_VERSION constant; it starts null and changes only through
     * setZipVersion.
     */
    private String mZipVersion;

    public static String getUrl() {
        return mUrl;
    }

    public static String getmPayUrl() {
        return mPayUrl;
    }

    public static String getmUserUrl() {
        return mUserUrl;
    }

    public static void setUrl(String mUrl) {
        ApplicationCache.mUrl = mUrl;
    }

    public static void setmPayUrl(String mPayUrl) {
        ApplicationCache.mPayUrl = mPayUrl;
    }

    public static void setmUserUrl(String mUserUrl) {
        ApplicationCache.mUserUrl = mUserUrl;
    }

    private ApplicationCache(Application appContext) {
        this.mAppContext = appContext;
    }

    /**
     * Only drops the in-memory user and the Activity; the stored copy of the user remains, and
     * persistence calls need setGameActivity again before they can reach it.
     */
    public void clear() {
        this.mUserModel = null;
        mActivity = null;
    }

    /**
     * Requires getInstance(Application) to have run; otherwise it throws RuntimeException rather
     * than returning null.
     */
    public static ApplicationCache getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("get(Context) never called");
        }
        return mInstance;
    }

    /**
     * The Application is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ApplicationCache getInstance(Application appContext) {
        if (mInstance == null) {
            synchronized (ApplicationCache.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationCache(appContext);
                }
            }
        }
        return mInstance;
    }


    /**
     * 设置游戏Activity（正在进行游戏）
     */
    public void setGameActivity(Activity activity) {
        mActivity = activity;
    }


    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }


    public Activity getmActivity() {
        return mActivity;
    }


    public Context getApplicationContext() {
        // Derived from the game Activity, not from mAppContext, so it throws NullPointerException
        // when no Activity is set.
        return mActivity.getApplicationContext();
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public Context getApplication() {
        return mAppContext;
    }


    /**
     * 设置屏幕方向
     */
    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /**
     * 是否竖向
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * 获取当前用户
     */
    public String getUserId() {
        // Looks only at the in-memory user; unlike getUid, it does not fall back to the stored
        // copy.
        if (mUserModel == null) {
            return "";
        } else {
            return mUserModel.getUserId();
        }
    }

    /**
     * 获取当前用户
     */
    public String getUid() {
        String uid = "";
        // getUserModel is called twice, so with no in-memory user the stored entry is read and
        // decrypted twice.
        if (getUserModel() != null) {
            uid = getUserModel().getUserId();
        }
        return uid;
    }

    /**
     * 获取当前用户信息
     */
    public UserModel getUserModel() {
        UserModel user = null;
        // A user read from storage is returned but not kept in mUserModel, so each call while the
        // field is null repeats the read.
        if (mUserModel != null) {
            LogUtils.e("=====", "mUserModel登录");
            user = mUserModel;
        } else {
            LogUtils.e("=====", "readInfo()登录");
            user = readInfo();
        }
        return user;
    }

    /**
     * 设置user
     */
    public void setUserModel(UserModel mUserModel) {
        // The field is assigned first because saveInfo encrypts the field rather than its
        // argument.
        this.mUserModel = mUserModel;
        saveInfo(this.mUserModel);
    }

    /**
     * 清理user
     */
    public void clearUserInfo() {
        // Any failure below, including a missing Activity, is caught and printed, and the
        // in-memory user has already been cleared by then.
        try {
            mUserModel = null;
            String key = KeyUtils.getKey("sdkInfo");
            String keyUser = KeyUtils.getKey("mUserModel");
            SharePreferenceUtils.remove(getApplicationContext(), key,
                    keyUser);
            getUserModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveInfo(UserModel user) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // For a null user the map stays empty and is still saved under the same key.
            if (user != null) {
                ChannelConfig config = ApplicationCache.getInstance().getmChannelConfig();
                // Encrypts the user's toString text with the channel config's APP_KEY; if
                // setmChannelConfig has not run, the exception is caught and nothing is saved.
                String userStr = CipherHelper.getInstance().encrypt(mUserModel.toString(),
                        config.getString("APP_KEY"));
                map.put(KeyUtils.getKey("mUserModel"), userStr);
            }
            String key = KeyUtils.getKey("sdkInfo");
            SharePreferenceUtils.saveToSharedPreferences(getApplicationContext(), key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UserModel readInfo() {
        UserModel user = null;
        try {
            String key = KeyUtils.getKey("sdkInfo");
            Map<String, ?> map = SharePreferenceUtils
                    .readFromSharedPreferences(getApplicationContext(), key);
            String keyUser = KeyUtils.getKey("mUserModel");
            String userStr = (String) map.get(keyUser);
            // An empty or absent entry leaves user null; a decryption or JSON parse failure is
            // caught and also yields null.
            if (!TextUtils.isEmpty(userStr)) {
                userStr = CipherHelper.getInstance().decrypt(userStr,
                        FkTools.method03(""));
                user = new UserModel();
                user.createModelFromJsonObject(new JSONObject(userStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }


    /**
     * 设置初始化信息
     */
    public void setInitModel(InitModel model) {
        mInitModel = model;
    }


    /**
     * 获取初始化信息
     */
    public InitModel getInitModel() {
        return mInitModel;
    }

    /**
     * 获取菜单
     */
    public ArrayList<MenuItemModel> getMenuItems() {
        return mMenuItems;
    }

    /**
     * 设置菜单信息
     */
    public void setMenuItems(ArrayList<MenuItemModel> menuItems) {
        mMenuItems = menuItems;
    }

    /**
     * 保存用户在本设备首次打开游戏的操作
     */
    public void saveFirstInstall() {
        try {
            String key = KeyUtils.getKey("appInstallInfo");
            // Writes "0" both to storage and to the cached flag, so getFirstInstallFlag reports a
            // repeat launch from then on.
            SharePreferenceUtils.save(getApplicationContext(), key, "0");
            this.firstInstallFlag = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户是否在本设备上首次打开游戏
     *
     * @return 1 首次打开 0 不是首次打开
     */
    public String getFirstInstallFlag() {
        // Read lazily once; later calls return the cached value without touching storage.
        if (firstInstallFlag == null)
            this.firstInstallFlag = readFirstInstall();
        return firstInstallFlag;
    }

    /**
     * 获取用户是否在本设备上首次打开游戏
     *
     * @return 1 首次打开 0 不是首次打开
     */
    public String readFirstInstall() {
        // Defaults to "1", meaning first launch: an absent or empty stored value, or any exception
        // such as a missing Activity, leaves the result "1".
        String result = "1";
        try {
            String key = KeyUtils.getKey("appInstallInfo");
            result = SharePreferenceUtils.getString(getApplicationContext(), key);
            if (TextUtils.isEmpty(result)) {
                result = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取UDID
     */
    public String getUdid() {
        // The UDID uses a fixed key without KeyUtils and has no try/catch, so a missing Activity
        // throws here.
        return SharePreferenceUtils.getString(getApplicationContext(), "deviceInfoUdid");
    }

    /**
     * 保存UDID
     */
    public void saveUdid(String udid) {
        SharePreferenceUtils.save(getApplicationContext(), "deviceInfoUdid", udid);
    }

    public Map<String, CallBackListener<String>> getCallBackListenerMap() {
        return callBackListenerMap;
    }

    public void setCallBackListenerMap(Map<String, CallBackListener<String>> callBackListenerMap) {
        this.callBackListenerMap = callBackListenerMap;
    }

    public void setTokenLogin(boolean tokenLogin) {
        isTokenLogin = tokenLogin;
    }

    public boolean isTokenLogin() {
        return isTokenLogin;
    }

    public ChannelConfig getmChannelConfig() {
        return mChannelConfig;
    }

    public void setmChannelConfig(ChannelConfig mChannelConfig) {
        this.mChannelConfig = mChannelConfig;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * 获取缓存的游戏支付信息
     */
    public PayInfo getGamePayInfo() {
        return mGamePayInfo;
    }

    /**
     * 缓存游戏支付信息
     */
    public void setGamePayInfo(PayInfo mGamePayInfo) {
        this.mGamePayInfo = mGamePayInfo;
    }

    public void setStatsPayInfo(PayInfo payInfo) {
        this.statsPayInfo = payInfo;
    }

    public PayInfo getStatsPayInfo() {
        return statsPayInfo;
    }

    public void setBackupUserToken(String backupUserToken) {
        this.backupUserToken = backupUserToken;
    }

    public String getBackupUserToken() {
        return backupUserToken;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public String getZipVersion() {
        return mZipVersion;
    }

    public void setZipVersion(String zipVersion) {
        this.mZipVersion = zipVersion;
    }
}
