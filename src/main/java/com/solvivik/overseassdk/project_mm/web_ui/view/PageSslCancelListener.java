package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class PageSslCancelListener implements DialogInterface.OnClickListener {

    final WebPageView2 page;
    final SslErrorHandler handler;

    PageSslCancelListener(WebPageView2 webLoginPageView, SslErrorHandler sslErrorHandler) {
        page = webLoginPageView;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }

}
