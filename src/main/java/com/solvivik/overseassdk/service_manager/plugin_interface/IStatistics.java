/*
 * Contract for an analytics plugin. init takes a Context, and every event method receives its data
 * as a JSONObject. endPay also takes a success flag, and reportRole a module type. Being an
 * IPlugin, callers can ask isSupportMethod before invoking any of them.
 */
package com.solvivik.overseassdk.service_manager.plugin_interface;

import android.content.Context;

import org.json.JSONObject;

/**
 * 统计上报服务
 */
public interface IStatistics extends IPlugin {
    void init(Context context);

    void userReg(JSONObject json);

    void userLogin(JSONObject json);

    void openApp(JSONObject json);

    void rate(JSONObject json);

    void invite(JSONObject json);

    void share(JSONObject json);

    void achievementUnlock(JSONObject json);

    void tutorialCompletion(JSONObject json);

    void levelAchieved(JSONObject json);

    void openFromPushNotification(JSONObject json);

    void customEvent(JSONObject json);

    void startPay(JSONObject json);

    void endPay(boolean isSuccess, JSONObject json);

    void bonusType(JSONObject json);

    void update(JSONObject json);

    void reportRole(int moduleType, JSONObject json);
}
