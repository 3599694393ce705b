/*
 * Routes SDK server results to the game through one lazily created singleton. sendHttpPost posts
 * the params via UnionHttpManager with a CallBackHttpListener, which calls apiHandle once the
 * reply or failure arrives. apiHandle picks the channel event type, and eventCallBack wraps the
 * status, JSON and message in a ChannelCallBackModel for the registered ChannelCallBackListener.
 * The manager also holds the lifecycle listener that Channel.init registers.
 */
package com.solvivik.overseassdk.service_manager;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.overseassdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpManager;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 接口回调管理
 */
public class CallBackManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CallBackManager mInstance;
    private ChannelCallBackListener channelCallBackListener;
    private LifeCycleInterface mLifeCycleListener;

    private CallBackManager() {
    }

    public static CallBackManager getInstance() {
        if (mInstance == null) {
            synchronized (CallBackManager.class) {
                if (mInstance == null) {
                    mInstance = new CallBackManager();
                }
            }
        }
        return mInstance;
    }

    public LifeCycleInterface getLifeCycleListener() {
        // null when no listener has been set.
        return mLifeCycleListener;
    }

    public void setLifeCycleListener(LifeCycleInterface listener) {
        // Replaces any earlier listener; Channel.init calls this with itself, so the last channel
        // initialised is the one held.
        this.mLifeCycleListener = listener;
    }

    public ChannelCallBackListener getChannelCallBackListener() {
        return channelCallBackListener;
    }

    public void setChannelCallBackListener(ChannelCallBackListener channelCallBackListener) {
        // Only one listener is held: a later call replaces the earlier one, and null stops event
        // delivery.
        this.channelCallBackListener = channelCallBackListener;
    }

    public void sendHttpPost(int apiCode, HashMap<String, String> params) {
        // Returns at once; the outcome arrives later through CallBackHttpListener and apiHandle,
        // not as a return value.
        UnionHttpManager.getInstance().post(
                apiCode,
                params,
                null,
                new CallBackHttpListener(this)
        );
    }

    /**
     * Maps HTTP api codes to channel event types: 1102, 1103, 1104, 1107, 1109 and 1201 give 1001.
     * 1301 gives 1009, 3001 gives 1008, 3002 gives 1007 and 3004 gives 1002. Any other code is
     * only logged and never reaches the listener. type is the reply's result, or -1 on failure.
     */
    public void apiHandle(int apiCode, int type, JSONObject json, String msg) {
        switch (apiCode) {
            case 1102:
            case 1103:
            case 1104:
            case 1107:
            case 1109:
            case 1201:
                eventCallBack(ChannelEventType.NOTICE_EVENT_LOGIN, type, json, msg);
                break;
            case 1301:
                eventCallBack(ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO, type, json, msg);
                break;
            case 3001:
                eventCallBack(ChannelEventType.NOTICE_EVENT_PAY_LIST, type, json, msg);
                break;
            case 3002:
                eventCallBack(ChannelEventType.NOTICE_EVENT_CREATE_ORDER, type, json, msg);
                break;
            case 3004:
                eventCallBack(ChannelEventType.NOTICE_EVENT_PAY, type, json, msg);
                break;
            default:
                LogUtils.e("----------> 事件处理："+"type->"+apiCode);
                break;
        }
    }


    /**
     * Can also be called directly with any event type; status is passed as given, for example -1
     * from a failed request.
     */
    public void eventCallBack(int type, int status, JSONObject result, String msg) {
        ChannelCallBackModel callBackModel = new ChannelCallBackModel<>();
        callBackModel.setDataObject(result);
        callBackModel.setStatus(status);
        callBackModel.setEventType(type);
        callBackModel.setMsg(msg);
        // With no listener set, the model is built and then dropped without any error.
        if (channelCallBackListener != null) {
            channelCallBackListener.onCallBack(callBackModel);
        }
    }

}
