/*
 * Handles the channel's init reply. On status 0 it builds an InitModel from the returned JSON,
 * stores it in ApplicationCache, tells ChannelManager that init is complete, and then checks
 * whether the zip resource needs downloading. Any other status reports an init failure to the app
 * and clears manager.initialized.
 */
package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.service_manager.ApiCallType;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.module_init.model.InitModel;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class InitCallBackHandler implements ChannelCallBackListener {

    final ChannelManager manager;

    InitCallBackHandler(ChannelManager manager) {
        this.manager = manager;
    }

    public void handleInitResult(ChannelCallBackModel<Object> channelCallBackModel) {
        // A null model throws here, and on success the data object must be a JSONObject or the
        // cast fails.
        if (channelCallBackModel.getStatus() == 0) {//初始化成功
            InitModel initModel = new InitModel();
            initModel.createModelFromJsonObject((JSONObject) channelCallBackModel.getDataObject());
            ApplicationCache.getInstance().setInitModel(initModel);
            LogUtils.e("热跟新URL：" + ApplicationCache.getInstance().getInitModel().getHotUrl() + "当前版本：" + SharePreferenceUtils.getString(manager.gameActivity, "Client_VERSION") + "最新版本：" + initModel.getLastVer());
            LogUtils.e("检查zip资源包...");
            // Completion is dispatched before the zip check, so the game is not held up by the
            // resource download.
            manager.dispatchInitComplete();

            manager.checkZipDownloadResource(initModel);
        } else {//初始化失败
            LogUtils.e("======", "初始化失败" + channelCallBackModel.getMsg());
            // The failure reaches the app through notifyResult with empty data, code -1 and the
            // channel's message.
            manager.notifyResult(ApiCallType.API_CALL_TYPE_INIT, false, "", -1, channelCallBackModel.getMsg());
            manager.initialized = false;
        }
    }

    @Override
    public void onCallBack(Object o) {
        this.handleInitResult((ChannelCallBackModel<Object>) o);
    }
}
