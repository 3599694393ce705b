package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class ChannelCallBackHandler implements ChannelCallBackListener {

    final ChannelManager manager;

    ChannelCallBackHandler(ChannelManager manager) {
        this.manager = manager;
    }

    public void handleEvent(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        LogUtils.e("返回事件：" + channelCallBackModel);
        //全局回调处理
        if (channelCallBackModel != null) {
            switch (channelCallBackModel.getEventType()) {
                case 1000:
                    manager.dispatchInitResult(channelCallBackModel);
                    break;
                case 1001:
                    manager.dispatchLoginResult(channelCallBackModel);
                    break;
                case 1002:
                case 1010:
                    manager.dispatchPayResult(channelCallBackModel);
                    break;
                case 1003:
                    ApplicationCache.isLogined = false;//登出后标记改为未登录
                    manager.dispatchLogoutResult(channelCallBackModel);
                    break;
                case 1004:
                    ApplicationCache.isLogined = false;//退出后标记改为未登录
                    manager.dispatchExitResult(channelCallBackModel);
                    break;
                case 1006:
                    manager.dispatchRealNameResult(channelCallBackModel);
                    break;
                case 1007:
                    manager.dispatchCreateOrderResult(channelCallBackModel);
                    break;
                case 1008:
                    manager.dispatchPayListResult(channelCallBackModel);
                    break;
                case 1009:
                    manager.dispatchRoleDataResult(channelCallBackModel);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCallBack(Object o) {
        this.handleEvent((ChannelCallBackModel<JSONObject>) o);
    }
}
