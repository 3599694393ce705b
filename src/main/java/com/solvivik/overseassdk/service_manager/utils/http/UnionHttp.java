/*
 * Sends one signed POST to the SDK server and reports the parsed reply to a UnionHttpListener.
 * startRequest merges channel and device base parameters from getDefaultParams with the caller's
 * parameters and signs them with createSign. It then wraps them as a data string plus an action
 * code and posts them to the address chosen by apiType and apiUrlIndex. On failure with a network
 * present, it advances apiUrlIndex and calls startRequest again, so that index lives on the
 * instance across retries.
 */
package com.solvivik.overseassdk.service_manager.utils.http;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.view.LoadingDialog;
import com.solvivik.overseassdk.project_util.http.HttpManager;
import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.utils.AssetUtils;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.NetworkUtils;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.project_util.utils.crypto.KeyUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionHttp {

    UnionHttpListener listener;// 请求回调
    Object extra;// 回调时原样返回的附加对象
    /**
     * Index into apiUrls(). It starts at 0 and only grows on failure, never resetting, so a reused
     * instance begins where its last request stopped.
     */
    int apiUrlIndex = 0;
    /**
     * Serves both as the action code posted to the server and as the selector of the address list
     * in apiUrls.
     */
    int apiType = 0;
    /**
     * Caller parameters. They are merged over the base parameters, so a key present in both takes
     * the caller's value.
     */
    private HashMap<String, String> paramsMap;

    /**
     * Only stores its arguments; nothing is sent until startRequest runs.
     */
    public UnionHttp(int apiType, HashMap<String, String> param, Object extra, UnionHttpListener listener) {
        this.apiType = apiType;
        this.paramsMap = param;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * The address list depends on the apiType range. Above 4000 uses the capi list, 3001 to
     * 4000 the papi list, and anything else the uapi list. For example, 1101 uses the uapi
     * list.
     */
    final ArrayList<String> apiUrls() {
        ArrayList<String> arrayList;
        if (apiType > 4000) {
            arrayList = ServerConfig.getInstance().getCapiList();
        } else if (apiType > 3000) {
            arrayList = ServerConfig.getInstance().getPapiList();
        } else {
            arrayList = ServerConfig.getInstance().getUapiList();
        }
        return arrayList;
    }

    /**
     * Joins the pairs as key=value with &, in ascending key order, skipping null or empty values
     * and the sign key. It appends the server URL with no separator and passes the whole string to
     * KeyUtils.encrypt. Example: {b=2, a=1, c=} gives "a=1&b=2" followed by the URL. If encrypt
     * throws, the trace is printed and an empty sign is returned.
     */
    public static String createSign(HashMap<String, String> params) {
        StringBuffer buf = new StringBuffer();
        Set<String> set = params.keySet();
        List<String> keyList = new ArrayList<String>(set);
        // Sorting makes the string independent of HashMap iteration order, so the same parameters
        // always give the same input.
        Collections.sort(keyList);

        for (int n = 0; n < keyList.size(); n++) {
            String key = keyList.get(n);
            String value = params.get(key);
            // Skipping sign lets a map that already carries a sign be signed again to the same
            // value.
            if (value == null || "sign".equals(key) || "".equals(value))
                continue;

            // The buffer is checked rather than n so that the first kept pair gets no leading &
            // even when earlier keys were skipped.
            if ("".equals(buf.toString())) {
                buf.append(key + "=" + value);
            } else {
                buf.append("&" + key + "=" + value);
            }
        }

        buf.append(ServerConfig.getInstance().getServerUrl());
        String sign = "";
        try {
            sign = KeyUtils.encrypt(buf.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 基础参数封装
     */
    private HashMap<String, String> getDefaultParams() {
        ChannelConfig channelConfig = ApplicationCache.getInstance().getmChannelConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        // With no channel config, this only logs and returns an empty map, so the request then
        // carries just the caller parameters and a sign.
        if (channelConfig == null)
            LogUtils.e("基础参数channelConfig为空");
        else {
            ContextWrapper mActivity = ApplicationCache.getInstance().getmActivity();
            String sdkVersion = channelConfig.getString("Union_SDK_VERSION");
            if (TextUtils.isEmpty(sdkVersion)) {
                sdkVersion = "1.0.0";
            }
            // A saved client version wins; the channel config value is used only when none is
            // stored.
            String clientVersion = SharePreferenceUtils.getString(mActivity, "Client_VERSION");
            if (TextUtils.isEmpty(clientVersion)) {
                clientVersion = channelConfig.getString("Client_VERSION");// 从渠道配置里获取默认的客户端版本
            }
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            params.put("appId", channelConfig.getInt("Union_APPID") + "");
            params.put("sdkId", channelConfig.getInt("Union_SDK_ID") + "");
            params.put("sdkVer", sdkVersion);
            params.put("clientVersion", clientVersion);// 客户端版本
            params.put("source", AssetUtils.readAssetText(mActivity, "d1d84ffc614fef50"));// 渠道来源标识
            params.put("appVerNum", deviceInfo.getVersionCode());
            params.put("appVersion", deviceInfo.getVersionName());
            params.put("bundleId", mActivity.getPackageName());
            params.put("sourceVer", ApplicationCache.getInstance().getZipVersion());
            params.put("udid", deviceInfo.getDeviceId());
            params.put("imei", deviceInfo.getImei());
            params.put("imsi", deviceInfo.getImsi());
            params.put("oaid", deviceInfo.getAdvertisingId());
            params.put("platform", "1"); // 1是安卓
            params.put("mac", deviceInfo.getMacAddress());
            // requestTime changes on every call, and each retry calls this again, so every attempt
            // is signed afresh.
            params.put("requestTime", System.currentTimeMillis() + "");
            params.put("netType", NetworkUtils.getNetworkType(mActivity));

            params.put("sysVer", deviceInfo.getOsVersion());
            params.put("phoneModel", deviceInfo.getModel());
            params.put("resolution", deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight());
            params.put("sandBoxEnv", "0");
            params.put("isSimulator", deviceInfo.isEmulator() ? "1" : "0");
            params.put("androidId", deviceInfo.getSystemAndroidId());
            params.put("phoneVer", deviceInfo.getSystemVersion());
            params.put("phoneBrand", deviceInfo.getBrand());
        }
        return params;
    }

    public void startRequest() {
        // All parameters are rebuilt on each call, including retries.
        HashMap<String, String> baseParams = getDefaultParams();// 基础参数
        if (paramsMap != null && !paramsMap.isEmpty()) { // 个性化参数
            baseParams.putAll(paramsMap);
        }
        // 计算整包参数的签名
        baseParams.put("sign", createSign(baseParams));
        // The signed parameters travel as one JSON string under data, with apiType beside it as
        // the action string.
        JSONObject dataJson = new JSONObject(baseParams);
        LogUtils.e("请求参数：" + dataJson.toString());
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("data", dataJson.toString());
        postMap.put("action", Integer.toString(apiType));
        final JSONObject postJson = new JSONObject(postMap);
        // An empty address list, or an index past its end, makes get throw
        // IndexOutOfBoundsException here.
        String baseUrl = apiUrls().get(apiUrlIndex);
        LogUtils.e("请求参数：" + postJson.toString() + "请求地址：" + baseUrl);
        HttpManager.post(baseUrl, postJson, new HttpListener() {
            @Override
            public void onFailure(int httpCode, String result) {
                // The loading dialog is hidden before any retry or callback.
                LoadingDialog.hideLoading();
                int networkStatus = NetworkUtils.getNetworkStatus(ApplicationCache.getInstance().getmActivity());
                if (networkStatus >= 0) {// 有网络环境，换下一个地址重试
                    // Retry is used only when getNetworkStatus returns 0 or more. It moves to the
                    // next address and repeats the full request. Once every address has been
                    // tried, the last failure goes to onFail.
                    apiUrlIndex++;
                    if (apiUrlIndex < apiUrls().size()) {
                        startRequest();
                    } else {
                        listener.onFail(apiType, result, extra);
                    }
                } else {
                    // With no network, no retry happens, and the message gets the localized
                    // ss_check_your_network text in front of the server's result.
                    listener.onFail(apiType, ApplicationCache.getInstance().getmActivity().getString(ResourceUtils.getStringRes("ss_check_your_network")) + result, extra);
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                LoadingDialog.hideLoading();
                try {
                    // 请求成功
                    if (statusCode == 1) {
                        JSONObject json = new JSONObject(body);
                        String objStr = json.getString("data");
                        // An empty data string yields an empty object rather than a parse error. A
                        // missing data key makes getString throw, which ends in onFail.
                        JSONObject jsonData = objStr.length() > 0 ? new JSONObject(objStr) : new JSONObject();
                        LogUtils.e("请求成功：" + body);
                        // result等于0数据才有效
                        if (json.has("result") && json.getInt("result") == 0) {
                            if (apiType == 1101 || apiType == 1208) {// 这两个接口只回调data部分
                                listener.onSuccess(apiType, jsonData, extra);
                            } else {
                                listener.onSuccess(apiType, json, extra);
                            }
                        } else {
                            // When result is missing or non-zero, 1101 and 1208 go to onFail with
                            // msg or the raw body. Every other type still goes to onSuccess with
                            // the full reply, so those listeners see result themselves.
                            if (apiType == 1101 || apiType == 1208) {
                                String message = json.has("msg") ? json.getString("msg") : body;
                                listener.onFail(apiType, message, extra);
                            } else {
                                listener.onSuccess(apiType, json, extra);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Exceptions thrown by the listener's onSuccess are also caught here, so a
                    // listener error turns into an onFail call for the same request.
                    LogUtils.e("数据解析失败");
                    listener.onFail(apiType, e + "", extra);
                } catch (Exception e) {
                    LogUtils.e("数据解析失败");
                    listener.onFail(apiType, e + "", extra);
                }
            }
        });
    }
}
