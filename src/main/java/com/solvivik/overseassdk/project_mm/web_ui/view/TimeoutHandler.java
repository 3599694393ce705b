package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

    final WebPageView2 page;

    TimeoutHandler(WebPageView2 webLoginPageView) {
        page = webLoginPageView;
    }

    @Override
    public void handleMessage(Message message) {
        // 加载超时
        if (message.what == 1001) {
            LoadingDialog.hideLoading();
        }
    }
}
