/*
 * Web client for TitleBarWebPageView. When a page starts, it shows the loading dialog and posts a
 * 20-second timeout to the page's handler; when the page finishes, it hides the dialog. Every SSL
 * error is cancelled. For page types 200 and 201, link clicks go to WebViewLogic. For other types,
 * relative links are loaded against the app's base URL.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

class PageLoadWebViewClient extends WebViewClient {

    final TitleBarWebPageView page;

    PageLoadWebViewClient(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // Removes the pending 1001 timeout, and any other queued message on that handler, since
        // the dialog is hidden here anyway.
        page.handler.removeCallbacksAndMessages(null);
        LoadingDialog.hideLoading();
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // 20秒后超时隐藏加载框
        page.handler.sendEmptyMessageDelayed(1001, 20000L);
        // The message text comes from the ss_loading string on the cached activity.
        LoadingDialog.showLoadingDialog(ApplicationCache.getInstance().getmActivity(), ApplicationCache.getInstance().getmActivity().getResources().getString(ResourceUtils.getStringRes("ss_loading")));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The load is refused on any SSL error, without a prompt.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean intercepted;
        if (page.webType != 200 && page.webType != 201) {
            // 相对路径补全为完整地址后加载
            if (!url.contains("://")) {
                webView.loadUrl(ApplicationCache.getUrl() + url);
                intercepted = true;
            } else {
                intercepted = false;
            }
        } else {
            intercepted = WebViewLogic.interceptUrl(ApplicationCache.getInstance().getmActivity(), url, webView, page.webType);
        }
        return intercepted;
    }

}
