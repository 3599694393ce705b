/*
 * Gives the game one entry object whose methods each pass their arguments unchanged to the
 * ChannelManager singleton. The calls cover initialisation, event reporting, account and payment,
 * Activity lifecycle hooks, and read-only channel settings. SDKAPI keeps no state besides its own
 * singleton reference, so every result, callback and side effect comes from ChannelManager. Host
 * Activities call the matching lifecycle method from each of their own callbacks so that the
 * channel layer sees the same events.
 */
package com.solvivik.overseassdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.solvivik.overseassdk.channelManager.ChannelManager;
import com.solvivik.overseassdk.project_util.base_interface.CallBackListener;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKAPI {

    /**
     * Marked volatile so the double-checked locking in getmInstence publishes a fully built
     * instance; without it, another thread could see a non-null reference before the constructor's
     * writes are visible.
     */
    private static volatile SDKAPI mInstence;

    /**
     * Private, so getmInstence is the only way to obtain an instance.
     */
    private SDKAPI() {
    }

    /**
     * Creates the singleton lazily: the unsynchronised first check keeps later calls lock-free,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static SDKAPI getmInstence() {
        if (mInstence == null) {
            synchronized (SDKAPI.class) {
                if (mInstence == null) {
                    mInstence = new SDKAPI();
                }
            }
        }
        return mInstence;
    }


    /**
     * Hands the activity, the free-form parameter map and the listener straight to
     * ChannelManager.init; the listener gets whatever result ChannelManager reports.
     */
    public void init(Activity activity, HashMap<String, Object> params, CallBackListener<String> listener) {
        ChannelManager.getInstance().init(activity, params, listener);
    }

    /**
     * The report methods from here down to update each pass their JSON object to the matching
     * ChannelManager report call without reading or checking it.
     */
    public void rate(JSONObject params) {
        ChannelManager.getInstance().reportRate(params);
    }

    /**
     * 游戏中上报分享事件
     */
    public void share(JSONObject params) {
        ChannelManager.getInstance().reportShare(params);
    }

    public void invite(JSONObject params) {
        ChannelManager.getInstance().reportInvite(params);
    }

    /**
     * 游戏中自定义事件
     */
    public void customEvent(JSONObject params) {
        ChannelManager.getInstance().reportCustomEvent(params);
    }

    public void levelAchieved(JSONObject params) {
        ChannelManager.getInstance().reportLevelAchieved(params);
    }

    public void achievementUnlock(JSONObject params) {
        ChannelManager.getInstance().reportAchievementUnlock(params);
    }

    public void tutorialCompletion(JSONObject params) {
        ChannelManager.getInstance().reportTutorialCompletion(params);
    }

    public void bonusType(JSONObject params) {
        ChannelManager.getInstance().reportBonusType(params);
    }

    /**
     * 打开推送通知
     */
    public void openFromPushNotification(JSONObject params) {
        ChannelManager.getInstance().reportPushOpen(params);
    }

    /**
     * 应用更新
     */
    public void update(JSONObject params) {
        ChannelManager.getInstance().reportUpdate(params);
    }

    /**
     * Forwards to ChannelManager.quickRegister rather than login, so the quick path goes through
     * registration.
     */
    public void quickLogin(CallBackListener<String> callBackListener) {
        ChannelManager.getInstance().quickRegister(callBackListener);
    }

    public void login(Activity activity, CallBackListener<String> callBackListener) {
        ChannelManager.getInstance().login(activity, callBackListener);
    }

    /**
     * 登出
     */
    public void logout(Activity activity, CallBackListener<String> listener) {
        ChannelManager.getInstance().logout(activity, listener);
    }

    public void showUserCenter(Activity activity) {
        ChannelManager.getInstance().showUserCenter(activity);
    }

    public void showService(Activity activity) {
        ChannelManager.getInstance().showService(activity);
    }

    /**
     * 提交补充信息
     */
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> listener) {
        ChannelManager.getInstance().submitExtraData(userExtraData, listener);
    }

    public void showCommonPage(Activity activity, String url, CallBackListener<String> listener) {
        ChannelManager.getInstance().showCommonPage(activity, url, listener);
    }

    /**
     * The global listener set here receives a result only when no per-call listener is pending, as
     * CallBackNotifyTask chooses between them.
     */
    public void setGlobalCallBackListener(CallBackListener<String> callBackListener) {
        ChannelManager.getInstance().setGlobalCallBackListener(callBackListener);
    }

    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        ChannelManager.getInstance().exit(activity, callBackListener);
    }

    /**
     * The result and lifecycle methods from here down to onStop pass their arguments unchanged to
     * the ChannelManager methods of the same name.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ChannelManager.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        ChannelManager.getInstance().onConfigurationChanged(configuration);
    }

    public void onDestroy(Activity activity) {
        ChannelManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ChannelManager.getInstance().onNewIntent(activity, intent);
    }

    public void onPause(Activity activity) {
        ChannelManager.getInstance().onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        ChannelManager.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ChannelManager.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        ChannelManager.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        ChannelManager.getInstance().onStop(activity);
    }

    /**
     * Named onPay here but forwards to ChannelManager.pay.
     */
    public void onPay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener) {
        ChannelManager.getInstance().pay(activity, payInfo, callBackListener);
    }


    /**
     * Channel Info
     */
    public String getSdkVersion() {
        // These getters return whatever ChannelManager reports at the time of the call, with
        // nothing cached in SDKAPI.
        return ChannelManager.getInstance().getSdkVersion();
    }

    public int getAppID() {
        return ChannelManager.getInstance().getAppId();
    }

    public int getSDKID() {
        return ChannelManager.getInstance().getSdkId();
    }

    public String getChannelId() {
        return ChannelManager.getInstance().getChannelId();
    }

    public boolean getGoogleAnalyticsOpen() {
        return ChannelManager.getInstance().isGoogleAnalyticsOpen();
    }

    public boolean getAppsflyerIsOpen() {
        return ChannelManager.getInstance().isAppsFlyerOpen();
    }

}
