package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class PageSslProceedListener implements DialogInterface.OnClickListener {

    final WebPageView2 page;
    final SslErrorHandler handler;

    PageSslProceedListener(WebPageView2 webLoginPageView, SslErrorHandler sslErrorHandler) {
        page = webLoginPageView;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

}
