/*
 * A single shared instance starts the channel init call. The reply goes to ChannelHttpCallback,
 * which also gets this handler and the first-install flag read from ApplicationCache when the
 * request is made.
 */
package com.solvivik.overseassdk.service_manager.channel;

import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpManager;

// 渠道初始化请求
public class ChannelHandler {
    private static final ChannelHandler INSTANCE = new ChannelHandler();

    public static ChannelHandler getInstance() {
        return INSTANCE;
    }

    // 发送初始化请求(1101)，结果交给listener
    public void requestInit(ChannelCallBackListener listener) {
        UnionHttpManager.getInstance().post(1101, null, null, new ChannelHttpCallback(this, ApplicationCache.getInstance().getFirstInstallFlag(), listener));
    }
}
