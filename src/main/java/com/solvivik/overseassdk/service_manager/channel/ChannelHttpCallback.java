/*
 * Turns the outcome of the channel initialization HTTP request into a ChannelCallBackModel with
 * event type NOTICE_EVENT_INIT and hands it to the stored listener. Status 0 means a non-null
 * response arrived. Status 1 covers both a failed request and a success call with no body. When
 * flag is "1", a successful reply also records the first install in ApplicationCache, even when no
 * listener was given.
 */
package com.solvivik.overseassdk.service_manager.channel;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

// 渠道初始化请求的HTTP回调
class ChannelHttpCallback implements UnionHttpListener {
    final ChannelHandler owner;
    final String flag;
    final ChannelCallBackListener listener;

    ChannelHttpCallback(ChannelHandler owner, String flag, ChannelCallBackListener listener) {
        this.owner = owner;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void onFail(int requestId, String errorMessage, Object extra) {
        if(listener!=null){
            ChannelCallBackModel model = new ChannelCallBackModel();
            model.setEventType(ChannelEventType.NOTICE_EVENT_INIT);
            model.setStatus(1);
            model.setMsg(errorMessage);
            model.setDataObject(extra);
            listener.onCallBack(model);
        }
    }

    @Override
    public void onSuccess(int requestId, JSONObject responseData, Object extra) {
        if (flag.equals("1")) {
            // 保存激活上报
            ApplicationCache.getInstance().saveFirstInstall();
        }
        if(listener!=null){
            ChannelCallBackModel model = new ChannelCallBackModel();
            model.setEventType(ChannelEventType.NOTICE_EVENT_INIT);
            if(responseData!=null){
                model.setMsg("");
                model.setDataObject(responseData);
                model.setStatus(0);
            }else{
                // A success call with a null body is reported as a failure, with status 1, the
                // message "fail" and no data object.
                model.setMsg("fail");
                model.setStatus(1);
            }
            listener.onCallBack(model);
        }
    }
}
