/*
 * Key listener for a PayWebPageView SSL warning dialog: releasing the back key cancels the pending
 * load and closes the dialog.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslBackKeyListener implements DialogInterface.OnKeyListener {

    final PayWebPageView page;
    final SslErrorHandler handler;

    SslBackKeyListener(PayWebPageView pageView, SslErrorHandler sslErrorHandler) {
        page = pageView;
        handler = sslErrorHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True consumes only the back-key release; the press and all other keys return false.
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handler.cancel();
            dialog.dismiss();
        } else {
            result = false;
        }
        return result;
    }

}
