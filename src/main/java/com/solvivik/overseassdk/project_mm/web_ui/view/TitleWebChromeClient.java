/*
 * Chrome client that puts the web document's title into the title bar, unless the page already has
 * its own title.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleWebChromeClient extends WebChromeClient {

    final TitleBarWebPageView page;

    TitleWebChromeClient(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // 设置标题
        if (TextUtils.isEmpty(page.title)) {
            page.titleBar.setTitle(title);
        }
    }

}
