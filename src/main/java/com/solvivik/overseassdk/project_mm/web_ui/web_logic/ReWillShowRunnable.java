/*
 * Posted by updatePage so the page's reWillShow() function runs on the WebView's thread.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

/**
 * 通知网页调用reWillShow
 */
class ReWillShowRunnable implements Runnable {

    final MMJSInteractive owner;

    ReWillShowRunnable(MMJSInteractive owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mWebView.loadUrl("javascript:reWillShow()");
    }
}
