/*
 * Dialog button listener that cancels the pending SSL error, so the WebView does not load the
 * page.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class PageSslCancelListener implements DialogInterface.OnClickListener {

    final TitleBarWebPageView page;
    final SslErrorHandler handler;

    PageSslCancelListener(TitleBarWebPageView pageView, SslErrorHandler sslErrorHandler) {
        page = pageView;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler belongs to one SSL error event, so each dialog needs its own listener.
        handler.cancel();
    }

}
