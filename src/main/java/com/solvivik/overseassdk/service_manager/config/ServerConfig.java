/*
 * Builds, once per process, the server settings the SDK reads: the log switch, the environment
 * number apiAddress, the channel id, the API prefix paths and the main server URL. The constructor
 * merges its sources in a fixed order: manifest metadata, then saved preferences, then on first
 * run a channel map read from the app, then the sandbox and getEt() overrides, and last a CDN_URL
 * setting. apiAddress drives both selectEnvironment, which picks the prefix list, and
 * applyServerUrl. The channel URL and api-list fields stay unset until their setters are called.
 */
package com.solvivik.overseassdk.service_manager.config;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvivik.overseassdk.channelManager.ChannelManager;
import com.solvivik.overseassdk.project_util.config.Constants;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.project_util.utils.crypto.ResponseDecryptor;
import com.solvivik.overseassdk.project_util.utils.AppUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.util.ArrayList;
import java.util.Map;

public class ServerConfig {
    private static volatile ServerConfig instance;
    private String[] apiPrefixPaths; // 接口前缀地址
    public static final String presetKeyA = "935d6cc5424f2d823915c51c0c31f6f0c31f6fb3a58d949518a593dbdc48aa36bb3a58d94951c6d424f2d823ae8a593dbdc48aa36bc6d4ae935d6cc54915c51c";
    public static final String presetKeyB = "935d6cc5424f2d823915c51c0c31f6f0c31f6fb3a58d949518a593dbdc48aa36bb3a58d94951c6d424f2d823ae8a593dbdc48aa36bc6d4ae935d6cc54915c51c";
    public static final String presetKeyC = "935d6cc5424f2d823915c51c0c31f6f0c31f6fb3a58d949518a593dbdc48aa36bb3a58d94951c6d424f2d823ae8a593dbdc48aa36bc6d4ae935d6cc54915c51c";
    private String serverUrl; // 主地址
    private String channelUrl;
    public boolean logEnabled = false; // 是否显示日志
    public int apiAddress; // 接口地址
    public boolean shaXiangEnabled = false; // 沙箱模式
    private String channelId = "0"; // 渠道ID
    private boolean stateFlag = false;
    private ResponseDecryptor decryptor = new ResponseDecryptor();
    private ArrayList<String> uapiList; // uapi 地址列表（用户接口）
    private ArrayList<String> papiList; // papi 地址列表（支付接口）
    private ArrayList<String> capiList; // capi 地址列表

    /**
     * Reads the activity and the metadata bundle from ApplicationCache, so ApplicationCache must
     * already hold both, and a non-null bundle, before the first getInstance call.
     */
    private ServerConfig() {
        // 初始化配置
        Activity activity = ApplicationCache.getInstance().getmActivity();
        Bundle bundle = ApplicationCache.getInstance().getMetaData();

        if (bundle.containsKey("isLog")) {
            logEnabled = bundle.getBoolean("isLog");
        }
        // A true isLog in the metadata wins, and only a false or absent isLog falls back to the
        // saved debug preference.
        if (!logEnabled) {
            logEnabled = SharePreferenceUtils.getBoolean(activity, "debug");
        }
        if (logEnabled) {
            LogUtils.initLog(true);
        }

        // The code treats -1 as "nothing saved yet", which triggers the channel map read below; the
        // normal servers (3) are the default when the channel map names no address.
        apiAddress = SharePreferenceUtils.getInt(activity, "apiAddress");
        channelId = SharePreferenceUtils.getString(activity, "mChannelId");

        if (TextUtils.isEmpty(channelId)) {
            channelId = "XSDK";
        }

        LogUtils.e("本地获取到的code---isShowLog：" + apiAddress + "---" + logEnabled + "---" + channelId);

        if (apiAddress == -1) {
            apiAddress = 3;
            Map map = AppUtils.getChannelMap(activity, new String[]{"debug_", "APIADDRESS_", "01f33cbd5b4330ed4556fef48828e98a_"});
            // With no map, apiAddress stays 3 and nothing is saved, so the map is read again on
            // the next launch. With a map, all three values are saved, and later launches skip
            // this block unless the saved apiAddress is -1.
            if (map != null) {
                String apiStr = (String) map.get("APIADDRESS_");
                String debugStr = (String) map.get("debug_");
                String channelIdStr = (String) map.get("01f33cbd5b4330ed4556fef48828e98a_");

                if (!TextUtils.isEmpty(apiStr)) {
                    // 接口地址
                    apiAddress = Integer.parseInt(apiStr);
                    // Addresses 4 and above also set the isWC preference. For example, "5" gives
                    // apiAddress 5, which neither selectEnvironment nor applyServerUrl matches, so
                    // apiPrefixPaths and serverUrl keep their current values unless CDN_URL or a
                    // setter supplies them.
                    if (apiAddress >= 4) {
                        SharePreferenceUtils.save(activity, "isWC", true);
                    }
                }

                if (!TextUtils.isEmpty(debugStr)) {
                    // 是否启动打印
                    int debug = Integer.parseInt(debugStr);
                    // A debug value of 1 calls initLog(false) without changing logEnabled. A value
                    // of 998 turns logging on and sets logEnabled, which is then saved as the
                    // debug preference. Any other number changes nothing.
                    if (debug == 1) {
                        LogUtils.initLog(false);
                    } else if (debug == 998) {
                        logEnabled = true;
                        LogUtils.initLog(true);
                    }
                }

                if (!TextUtils.isEmpty(channelIdStr)) {
                    channelId = channelIdStr;
                }

                SharePreferenceUtils.save(activity, "debug", logEnabled);
                SharePreferenceUtils.save(activity, "apiAddress", apiAddress);
                SharePreferenceUtils.save(activity, "mChannelId", channelId);
            }
            LogUtils.e("解压apk获取到的code---LogId：" + apiAddress + "---" + logEnabled + "---" + channelId);
        }

        if (bundle.containsKey("isShaXiang")) {
            shaXiangEnabled = bundle.getBoolean("isShaXiang");
        }

        // The sandbox flag and getEt() returning 1 each force environment 1 after the saved and
        // channel values are applied, and these overrides are not written to preferences.
        if (shaXiangEnabled) {
            apiAddress = 1;
        }

        if (ChannelManager.getInstance().getEt() == 1) {
            apiAddress = 1;
            LogUtils.initLog(true);
        }

        // The environment is chosen first so that a non-empty CDN_URL can then replace the prefix
        // list with two copies of the same address.
        selectEnvironment(apiAddress);
        // The CDN_URL setting of developer_config.properties, when present, replaces the CDN list.
        String cdnUrl = ApplicationCache.getInstance().getmChannelConfig().getString("CDN_URL");
        if (!TextUtils.isEmpty(cdnUrl)) {
            apiPrefixPaths = new String[]{cdnUrl, cdnUrl};
        }
        applyServerUrl(apiAddress);
    }

    /**
     * The volatile field and the second null check under the lock let only one thread run the
     * constructor when several call at once.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    // 应用服务器地址
    private void applyServerUrl(int apiAddress) {
        // Addresses 0 to 3 all get presetKeyA, and any other value leaves serverUrl unchanged.
        switch (apiAddress) {
            case 0:
            case 1:
            case 2:
            case 3:
                serverUrl = presetKeyA;
                break;
        }
    }

    // 选择环境
    public void selectEnvironment(int apiAddress) {
        // This method is public, so it can switch the prefix list after construction. A value
        // outside 0 to 3 leaves apiPrefixPaths as it was, and the method touches neither serverUrl
        // nor the saved apiAddress.
        switch (apiAddress) {
            case 0:
                apiPrefixPaths = Constants.DEVELOPER_PREFIX_PATH;
                break;
            case 1:
                apiPrefixPaths = Constants.TEST_PREFIX_PATH;
                break;
            case 2:
                apiPrefixPaths = Constants.PRE_PREFIX_PATH;
                break;
            case 3:
                apiPrefixPaths = Constants.NORMAL_PREFIX_PATH;
                break;
        }
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUapiList(ArrayList<String> uapiList) {
        this.uapiList = uapiList;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setPapiList(ArrayList<String> papiList) {
        this.papiList = papiList;
    }

    public String[] getApiPrefixPaths() {
        return apiPrefixPaths;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setCapiList(ArrayList<String> capiList) {
        this.capiList = capiList;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public ArrayList<String> getUapiList() {
        return uapiList;
    }

    public ArrayList<String> getPapiList() {
        return papiList;
    }

    public ArrayList<String> getCapiList() {
        return capiList;
    }
}
