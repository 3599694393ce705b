/*
 * Runnable that LoadingDialog.hideLoading posts to the UI thread to close the shared loading
 * dialog.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import com.solvivik.overseassdk.project_util.utils.LogUtils;

final class DismissLoadingTask implements Runnable {

    @Override
    public void run() {
        try {
            LoadingDialog.instance.dismiss();
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        // Cleared even if dismiss threw, so the next show builds a new dialog.
        LoadingDialog.instance = null;
    }

}
