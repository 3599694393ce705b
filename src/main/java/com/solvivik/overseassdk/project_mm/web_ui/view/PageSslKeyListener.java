/*
 * Key listener for an SSL warning dialog: releasing the back key cancels the pending load and
 * closes the dialog.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class PageSslKeyListener implements DialogInterface.OnKeyListener {

    final TitleBarWebPageView page;
    final SslErrorHandler handler;

    PageSslKeyListener(TitleBarWebPageView pageView, SslErrorHandler sslErrorHandler) {
        page = pageView;
        handler = sslErrorHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true only for a back-key release, consuming it; key presses and other keys
        // return false for default handling.
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // 取消加载并关闭对话框
            handler.cancel();
            dialog.dismiss();
        } else {
            result = false;
        }
        return result;
    }

}
