/*
 * Web client for PayWebPageView. It cancels every SSL error and logs each link the page tries to
 * open. Each link is then handed to WebViewLogic.interceptUrl with the page's payWebType.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

class SslWebViewClient extends WebViewClient {

    final PayWebPageView page;

    SslWebViewClient(PayWebPageView webPageView) {
        page = webPageView;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.d("Web-URL", url);
        // True means the WebView does not load the URL itself; false lets it load normally.
        return WebViewLogic.interceptUrl(ApplicationCache.getInstance().getmActivity(), url, webView, page.payWebType);
    }

}
