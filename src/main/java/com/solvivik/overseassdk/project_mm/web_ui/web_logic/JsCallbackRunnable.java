/*
 * Runs on the WebView's thread to deliver a JSON reply to a named page function as a single Base64
 * string argument; null data becomes an empty string.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import android.util.Base64;

import org.json.JSONObject;

/**
 * 进行JS回调的任务，把数据Base64编码后带着回调方法名通知网页
 * 执行对应的回调函数
 */
class JsCallbackRunnable implements Runnable {

    final JSONObject data;
    final String callbackName;
    final MMJSInteractive interactive ;

    JsCallbackRunnable(MMJSInteractive interactive, JSONObject data, String callbackName) {
        this.interactive = interactive ;
        this.data = data;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        String encodeStr = data != null ? Base64.encodeToString(this.data.toString().getBytes(), Base64.DEFAULT) : "";
        // Base64.DEFAULT wraps its output with line breaks, which would split the javascript: URL,
        // so they are stripped; Base64 text has no quotes that could end the single-quoted
        // argument.
        encodeStr = encodeStr.replace("\n", "").replace("\t", "");
        final String js = "javascript:" + callbackName + "('" + encodeStr + "')";
        interactive.mWebView.loadUrl(js);
    }
}
