package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements DialogInterface.OnClickListener {

    final WebPageView page;
    final SslErrorHandler handler;

    SslProceedClickListener(WebPageView webLoginPageView, SslErrorHandler sslErrorHandler) {
        page = webLoginPageView;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

}
