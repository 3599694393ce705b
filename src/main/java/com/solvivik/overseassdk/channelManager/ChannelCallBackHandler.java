/*
 * Receives channel events as ChannelCallBackModel objects and routes each one to the
 * ChannelManager dispatch method for its event type. On logout and exit it also clears
 * ApplicationCache.isLogined before dispatching. Null models and unrecognised event types are
 * logged and then ignored.
 */
package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class ChannelCallBackHandler implements ChannelCallBackListener {

    final ChannelManager manager;

    ChannelCallBackHandler(ChannelManager manager) {
        this.manager = manager;
    }

    /**
     * Both the pay event and the pay-result event go to dispatchPayResult, so that method receives
     * two kinds of model.
     */
    public void handleEvent(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        LogUtils.e("返回事件：" + channelCallBackModel);
        //全局回调处理
        if (channelCallBackModel != null) {
            switch (channelCallBackModel.getEventType()) {
                case ChannelEventType.NOTICE_EVENT_INIT:
                    manager.dispatchInitResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_LOGIN:
                    manager.dispatchLoginResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_PAY:
                case ChannelEventType.NOTICE_EVENT_PAY_RESULT:
                    manager.dispatchPayResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_LOGOUT:
                    // The flag is cleared before dispatch, so anything dispatchLogoutResult
                    // triggers already sees the user as logged out.
                    ApplicationCache.isLogined = false;//登出后标记改为未登录
                    manager.dispatchLogoutResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_EXIT:
                    ApplicationCache.isLogined = false;//退出后标记改为未登录
                    manager.dispatchExitResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_REALNAME:
                    manager.dispatchRealNameResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_CREATE_ORDER:
                    manager.dispatchCreateOrderResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_PAY_LIST:
                    manager.dispatchPayListResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO:
                    manager.dispatchRoleDataResult(channelCallBackModel);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Because of erasure, the cast checks only the raw ChannelCallBackModel type. Any other object
     * throws ClassCastException here, while a model whose data is not a JSONObject fails only
     * where that data is read.
     */
    @Override
    public void onCallBack(Object o) {
        this.handleEvent((ChannelCallBackModel<JSONObject>) o);
    }
}
