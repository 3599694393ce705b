/*
 * Forwards game and account events, given as JSON objects, to AppsFlyer and Firebase Analytics,
 * translating the stt_ keys from Constant into each library's event and parameter names. init runs
 * from the constructor. It reads two switches from the SDKAPI singleton and starts AppsFlyer and
 * obtains the FirebaseAnalytics instance only for the enabled ones. Each event method then checks
 * those switches, and its Firebase branch also checks that the instance exists. Methods that read
 * a JSON argument report nothing when it is null; some events reach only AppsFlyer, and several
 * interface methods are empty.
 */
package com.solvivik.overseassdk.overseassdk_statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivik.overseassdk.api.SDKAPI;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.overseassdk.service_manager.plugin_interface.IStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PtgStatistics implements IStatistics {
    private static final String TAG = "PtgStatistics";

    /**
     * Activity from the constructor; every AppsFlyer logEvent is sent with it, while init uses the
     * Context passed to it.
     */
    private Context mContext;
    /**
     * Both switches start false and are set only by init; while one is false, no event reaches
     * that library.
     */
    private boolean isAppsflyerOpen = false;
    private boolean isGoogleAnalyticsOpen = false;
    /**
     * Stays null unless Google Analytics is enabled during init; Firebase branches test it as well
     * as the switch.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Calls init at once, so events can be logged as soon as the object exists.
     */
    public PtgStatistics(Activity activity) {
        mContext = activity;
        init(activity);
    }

    @Override
    public void init(Context context) {
        // The switches are re-read on every init call, so a later init with changed SDK settings
        // changes which libraries later events reach; an already obtained firebaseAnalytics is not
        // cleared, but the switch still gates it.
        isAppsflyerOpen = SDKAPI.getmInstence().getAppsflyerIsOpen();
        isGoogleAnalyticsOpen = SDKAPI.getmInstence().getGoogleAnalyticsOpen();
        if (isAppsflyerOpen) {
            log("Appsflyer init");
            AppsFlyerLib.getInstance().start(context);
        }
        if (isGoogleAnalyticsOpen) {
            log("Google Analytics init");
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    @Override
    public void levelAchieved(JSONObject object) {
        if (null != object) {
            if (isAppsflyerOpen) {
                log("Appsflyer level achieved start");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // optInt yields 0 for a missing or non-numeric field, so an object without
                // stt_level reports level 0.
                eventValue.put(AFInAppEventParameterName.LEVEL, object.optInt(Constant.LEVEL));
                eventValue.put(AFInAppEventParameterName.SCORE, object.optInt(Constant.SCORE));
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.LEVEL_ACHIEVED,
                        eventValue);
                log("Appsflyer level achieved end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics level achieved start");
                Bundle params = new Bundle();
                // Firebase gets level and score as text and success as always true. Example: level
                // 5, score 1200 become "5" and "1200" on a LEVEL_END event.
                params.putString(FirebaseAnalytics.Param.LEVEL_NAME, object.optInt(Constant.LEVEL) + "");
                params.putString(FirebaseAnalytics.Param.SCORE, object.optInt(Constant.SCORE) + "");
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, params);
                log("Google Analytics level achieved end");
            }
        }
    }

    @Override
    public void reportRole(int type, JSONObject jsonObj) {
    }

    @Override
    public void openApp(JSONObject jsonObj) {
    }

    @Override
    public void userLogin(JSONObject jsonObj) {
        if (null != jsonObj) {
            if (isAppsflyerOpen) {
                log("Appsflyer login start");
                // The "userId" value, or an empty string when absent, becomes the AppsFlyer
                // customer id before the login event, so the event is tied to it.
                AppsFlyerLib.getInstance().setCustomerUserId(jsonObj.optString("userId"));
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // The SUCCESS parameter carries the Constant.LOGIN text rather than a boolean.
                eventValue.put(AFInAppEventParameterName.SUCCESS, Constant.LOGIN);
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.LOGIN,
                        eventValue);
                log("Appsflyer login end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics login start");
                firebaseAnalytics.setUserId(jsonObj.optString("userId"));
                Bundle params = new Bundle();
                // userType must be a decimal integer string. If it is absent or non-numeric,
                // Integer.valueOf throws NumberFormatException here, after the AppsFlyer login was
                // already sent, and the Firebase login is skipped. Example: "9" becomes "Google".
                String method = getAccountType(Integer.valueOf(jsonObj.optString("userType")));
                params.putString(FirebaseAnalytics.Param.METHOD, method);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                log("Google Analytics login end");
            }
        }
    }

    @Override
    public void userReg(JSONObject jsonObj) {
        if (null != jsonObj) {
            if (isAppsflyerOpen) {
                log("Appsflyer register start");
                AppsFlyerLib.getInstance().setCustomerUserId(jsonObj.optString("userId"));
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // Here the userType parse comes before the AppsFlyer event, so an absent or
                // non-numeric userType throws before either library logs the registration,
                // although the customer id is already set.
                String method = getAccountType(Integer.valueOf(jsonObj.optString("userType")));
                eventValue.put(AFInAppEventParameterName.REGSITRATION_METHOD, method);
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.COMPLETE_REGISTRATION,
                        eventValue);
                log("Appsflyer register end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics register start");
                firebaseAnalytics.setUserId(jsonObj.optString("userId"));
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.METHOD,
                        getAccountType(Integer.valueOf(jsonObj.optString("userType"))));
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
                log("Google Analytics register end");
            }
        }
    }

    @Override
    public void startPay(JSONObject jsonObj) {
    }

    @Override
    public void endPay(boolean bSuccess, JSONObject jsonObj) {
        // The purchase is taken from ApplicationCache, not from the arguments; bSuccess and
        // jsonObj are not consulted. A PURCHASE event goes to AppsFlyer whenever a cached PayInfo
        // exists and AppsFlyer is on, and Firebase receives nothing.
        log("Appsflyer endPay start");
        PayInfo payInfo = ApplicationCache.getInstance().getStatsPayInfo();
        if (payInfo != null && isAppsflyerOpen) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The upload money is divided by 100 into a float revenue, for example 499 becomes
            // 4.99.
            eventValue.put(AFInAppEventParameterName.REVENUE, payInfo.getUploadMoney() / 100.0F);
            log("Appsflyer pay money: " + payInfo.getUploadMoney() / 100.0F);
            eventValue.put(AFInAppEventParameterName.QUANTITY, payInfo.getBuyNum());
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, payInfo.getProductId());
            eventValue.put(AFInAppEventParameterName.ORDER_ID, payInfo.getUnionOrderNo());
            eventValue.put(AFInAppEventParameterName.CURRENCY, payInfo.getCurrency());
            // 执行统计上报
            AppsFlyerLib.getInstance().logEvent(mContext,
                    AFInAppEventType.PURCHASE,
                    eventValue);
            log("Appsflyer endPay end");
        }
    }

    @Override
    public void customEvent(JSONObject object) {
        if (null != object) {
            // Each key except event_name is copied into both containers: the AppsFlyer map keeps
            // the raw value, while the Bundle entry is typed by the value's runtime class.
            Map<String, Object> eventValue = new HashMap<String, Object>();
            Bundle params = new Bundle();
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!key.equals(Constant.EVENT_NAME)) {
                    try {
                        eventValue.put(key, object.get(key));
                        // Example: {"event_name":"buy","count":3,"vip":true,"price":1.5,"tag":"x"}
                        // gives putInt count, putBoolean vip, putDouble price and putString tag. A
                        // number too large for int is held as Long, fails these tests and is
                        // stored through getString as its decimal text; a nested object or array
                        // is stored as its JSON text.
                        if (object.get(key) instanceof Integer) {
                            params.putInt(key, object.getInt(key));
                        } else if (object.get(key) instanceof Boolean) {
                            params.putBoolean(key, object.getBoolean(key));
                        } else if (object.get(key) instanceof Float
                                || object.get(key) instanceof Double) {
                            params.putDouble(key, object.getDouble(key));
                        } else {
                            params.putString(key, object.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (isAppsflyerOpen) {
                log("Appsflyer custom event start");
                // optString gives an empty event name when event_name is missing, and the call is
                // still made with that name; the same name is used for Firebase below.
                AppsFlyerLib.getInstance().logEvent(mContext,
                        object.optString(Constant.EVENT_NAME), eventValue);
                log("Appsflyer custom event start");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics custom event start");
                firebaseAnalytics.logEvent(object.optString(Constant.EVENT_NAME), params);
                log("Google Analytics custom event end");
            }
        }
    }

    @Override
    public void tutorialCompletion(JSONObject object) {
        if (null != object) {
            if (isAppsflyerOpen) {
                log("Appsflyer tutorial completion start");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // The AppsFlyer success value comes from stt_success and is false when absent,
                // whereas Firebase always sends true.
                eventValue.put(AFInAppEventParameterName.SUCCESS, object.optBoolean(Constant.SUCCESS));
                eventValue.put(AFInAppEventParameterName.TUTORIAL_ID, object.optString(Constant.TUTORIAL_ID));
                eventValue.put(AFInAppEventParameterName.CONTENT, object.optString(Constant.CONTENT));
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.TUTORIAL_COMPLETION,
                        eventValue);
                log("Appsflyer tutorial completion end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics tutorial completion start");
                Bundle params = new Bundle();
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                params.putString("content", object.optString(Constant.CONTENT));
                // The tutorial id is sent as the Firebase CONTENT_TYPE, and the content text under
                // a plain "content" key.
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, object.optString(Constant.TUTORIAL_ID));
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, params);
                log("Google Analytics tutorial completion end");
            }
        }
    }

    @Override
    public void rate(JSONObject object) {
        // Only AppsFlyer receives ratings, as a RATE event carrying stt_rating_value, which is 0
        // when absent.
        if (null != object && isAppsflyerOpen) {
            log("Appsflyer rate start");
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.RATING_VALUE, object.optInt(Constant.RATING_VALUE));
            AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.RATE, eventValue);
            log("Appsflyer rate end");
        }
    }

    @Override
    public void achievementUnlock(JSONObject object) {
        if (null != object) {
            if (isAppsflyerOpen) {
                log("Appsflyer achievement unlock start");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // Missing id or description fields are sent as empty strings; on the Firebase side
                // the description goes under "content" and success is always true.
                eventValue.put(AFInAppEventParameterName.ACHIEVEMENT_ID, object.optString(Constant.ACHIEVEMENT_ID));
                eventValue.put(AFInAppEventParameterName.DESCRIPTION, object.optString(Constant.DESCRIPTION));
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.ACHIEVEMENT_UNLOCKED,
                        eventValue);
                log("Appsflyer achievement unlock end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics achievement unlock start");
                Bundle params = new Bundle();
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                params.putString("content", object.optString(Constant.DESCRIPTION));
                params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, object.optString(Constant.ACHIEVEMENT_ID));
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params);
                log("Google Analytics achievement unlock end");
            }
        }
    }

    @Override
    public void update(JSONObject jsonObj) {
        // Only AppsFlyer receives updates; both versions are sent as text, empty when absent.
        if (null != jsonObj && isAppsflyerOpen) {
            log("Appsflyer update start");
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.OLD_VERSION, jsonObj.optString(Constant.OLD_VERSION));
            eventValue.put(AFInAppEventParameterName.NEW_VERSION, jsonObj.optString(Constant.NEW_VERSION));
            AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.UPDATE,
                    eventValue);
            log("Appsflyer update end");
        }
    }

    @Override
    public void openFromPushNotification(JSONObject jsonObj) {
        // Only AppsFlyer receives push-notification opens, with content and description as text.
        if (null != jsonObj && isAppsflyerOpen) {
            log("Appsflyer open from notification start");
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.CONTENT, jsonObj.optString(Constant.CONTENT));
            eventValue.put(AFInAppEventParameterName.DESCRIPTION, jsonObj.optString(Constant.DESCRIPTION));
            AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.OPENED_FROM_PUSH_NOTIFICATION,
                    eventValue);
            log("Appsflyer open from notification end");
        }
    }

    @Override
    public void share(JSONObject jsonObj) {
        if (null != jsonObj) {
            if (isAppsflyerOpen) {
                log("Appsflyer share start");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put(AFInAppEventParameterName.DESCRIPTION, jsonObj.optString(Constant.DESCRIPTION));
                // The platform is read as an int and sent to AppsFlyer as PARAM_1. Firebase
                // receives it as text under share_platform, so 3 becomes "3", and the description
                // goes in CONTENT_TYPE.
                eventValue.put(AFInAppEventParameterName.PARAM_1, jsonObj.optInt(Constant.PLATFORM));
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.SHARE, eventValue);
                log("Appsflyer share end");
            }

            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics share start");
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, jsonObj.optString(Constant.DESCRIPTION));
                params.putString("share_platform", jsonObj.optInt(Constant.PLATFORM) + "");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
                log("Google Analytics share end");
            }
        }
    }

    @Override
    public void invite(JSONObject jsonObj) {
        if (null != jsonObj) {
            if (isAppsflyerOpen) {
                log("Appsflyer invite start");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put(AFInAppEventParameterName.DESCRIPTION, jsonObj.optString(Constant.DESCRIPTION));
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.INVITE, eventValue);
                log("Appsflyer invite end");
            }
            if (isGoogleAnalyticsOpen && firebaseAnalytics != null) {
                log("Google Analytics invite start");
                Bundle params = new Bundle();
                params.putString("content", jsonObj.optString(Constant.DESCRIPTION));
                // Firebase gets a custom event named ga_invite with the description under
                // "content".
                firebaseAnalytics.logEvent("ga_invite", params);
                log("Google Analytics invite end");
            }
        }
    }

    @Override
    public void bonusType(JSONObject jsonObj) {
        // Only AppsFlyer receives this, as a custom bonus_claimed event whose bouns_type value
        // comes from stt_bouns_type, empty when absent.
        if (null != jsonObj && isAppsflyerOpen) {
            log("Appsflyer bouns type start");
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("bouns_type", jsonObj.optString(Constant.BONUS_TYPE));
            AppsFlyerLib.getInstance().logEvent(mContext, "bonus_claimed",
                    eventValue);
            log("Appsflyer bouns type end");
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as unsupported.
        return false;
    }

    /**
     * Maps the numeric userType to the login method label: 1 is Visitor, 9 is Google, 10 is
     * Facebook, and any other value is platform. Each branch assigns a constant, so the result is
     * never null.
     */
    private String getAccountType(int userType) {
        String accountType = ACCOUNT_PLATFORM;
        switch (userType) {
            case 1:
                accountType = ACCOUNT_VISITOR;
                break;
            case 10:
                accountType = ACCOUNT_FACEBOOK;
                break;
            case 9:
                accountType = ACCOUNT_GOOGLE;
                break;
            default:
                accountType = ACCOUNT_PLATFORM;
                break;
        }
        return accountType;
    }

    /**
     * Method labels that getAccountType hands to AppsFlyer and Firebase login and registration
     * events.
     */
    private static final String ACCOUNT_VISITOR = "Visitor";

    private static final String ACCOUNT_PLATFORM = "platform";

    private static final String ACCOUNT_FACEBOOK = "Facebook";

    private static final String ACCOUNT_GOOGLE = "Google";

    /**
     * Writes debug lines under TAG and skips null or empty messages.
     */
    private void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }
}
