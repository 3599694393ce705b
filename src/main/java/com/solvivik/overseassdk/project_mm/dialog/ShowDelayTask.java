/*
 * Timer task for the wait-pay dialog: it clears WebViewLogic's flags, waits five seconds, and if
 * the page is still not ready makes the dialog cancelable, with back-key and outside-touch
 * handlers that close every managed dialog.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.os.SystemClock;

import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;

import java.util.TimerTask;

 class ShowDelayTask extends TimerTask {

    final DialogManager manager;
    final OutsideTouchDialog dialog;

    ShowDelayTask(DialogManager manager, OutsideTouchDialog dialog){
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        WebViewLogic.isLoading = false;
        WebViewLogic.isReady = false;
        SystemClock.sleep(5000);
        // Locking WebViewLogic.class keeps the check and the switch from interleaving with other
        // code that locks the same class.
        synchronized (WebViewLogic.class){
            // 5秒后页面仍未就绪，允许用户关闭对话框
            if (!WebViewLogic.isReady){
                dialog.setCancelable(true);
                dialog.setOnKeyListener(new WebBackKeyListener(this));
                dialog.setTouchOutsideCallback(new WebTouchOutsideListener(this));
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }
}
