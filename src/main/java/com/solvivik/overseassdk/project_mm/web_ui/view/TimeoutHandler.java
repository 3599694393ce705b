/*
 * Handler that hides the loading dialog when message 1001 arrives, the timeout
 * PageLoadWebViewClient posts 20 seconds after a load starts.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

    final TitleBarWebPageView page;

    TimeoutHandler(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void handleMessage(Message message) {
        // 加载超时
        if (message.what == 1001) {
            LoadingDialog.hideLoading();
        }
    }
}
