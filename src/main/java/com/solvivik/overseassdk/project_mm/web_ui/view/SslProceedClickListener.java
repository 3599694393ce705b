/*
 * Dialog button listener for PayWebPageView that lets the WebView continue loading despite the SSL
 * error.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements DialogInterface.OnClickListener {

    final PayWebPageView page;
    final SslErrorHandler handler;

    SslProceedClickListener(PayWebPageView pageView, SslErrorHandler sslErrorHandler) {
        page = pageView;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Answers this one error event only; later SSL errors reach the client again.
        handler.proceed();
    }

}
