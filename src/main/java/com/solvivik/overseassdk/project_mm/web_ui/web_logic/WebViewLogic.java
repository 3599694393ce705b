/*
 * Holds process-wide state for web pages in three static flags that every instance and caller
 * shares. interceptUrl always returns false, so no URL is intercepted. resetLoadState clears
 * isLoading whatever its arguments are, and activity results are ignored.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * WebView 页面的逻辑处理（支持子类重写）
 */
public class WebViewLogic {
    public static boolean isRedirecting = false; // 是否正在重定向
    public static boolean isReady = false;
    public static boolean isLoading = false;

    /**
     * Each new instance clears the shared static isReady, so creating one resets the flag for
     * every user.
     */
    public WebViewLogic() {
        isReady = false;
    }

    /**
     * 拦截 URL 地址，重定向页面时会走这个回调
     * @return 返回值为是否拦截
     */
    public static boolean interceptUrl(Activity activity, String url, WebView webView, int type) {
        return false;
    }


    /**
     * 重置 web 页面的异步加载操作
     * @param url
     */
    public static void resetLoadState(String url, int type) {
        isLoading = false;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {}
}
