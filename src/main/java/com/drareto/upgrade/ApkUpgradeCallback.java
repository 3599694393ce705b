/*
 * Runs the user-facing side of an APK upgrade. downloadStart asks for confirmation; a confirmed
 * download shows a 0–100 horizontal progress dialog and starts ApkUpdater's download.
 * downloadProgressChanged moves that bar while it is showing. downloadCompleted closes the bar,
 * then installs the APK or offers a retry that goes back through downloadStart. Each step reads
 * the context, tips and force flag from the ApkUpdater singleton, and the progress dialog is the
 * only state kept between calls.
 */
package com.drareto.upgrade;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ApkUpgradeCallback implements IApkUpgradeCallback {
    private static final String DIALOG_UPDATE_TITLE           = "发现新版本";
    private static final String DIALOG_UPDATE_PROGRESS        = "正在下载新版本，请耐心等候...";
    private static final String DIALOG_UPDATE_BUTTON_TRY      = "开始更新";
    private static final String DIALOG_UPDATE_BUTTON_CANCEL   = "取消更新";
    private static final String DIALOG_DOWNLOAD_BUTTON_CANCEL = "取消";
    private static final String DIALOG_DOWNLOAD_BUTTON_TRY    = "重试";
    private static final String DIALOG_DOWNLOAD_ERROR_TITLE   = "下载失败";
    private static final String DIALOG_DOWNLOAD_ERROR_MSG     = "下载更新文件失败";

    /**
     * Created on each confirmed download, so it stays null until the first one and any earlier
     * progress or completion calls leave it alone.
     */
    private ProgressDialog updateProgressDialog = null;

    @Override
    public void downloadCanceled() {
        SJHLog.logInfo("取消下载");
    }

    @Override
    public void downloadCompleted(boolean result, CharSequence errorMsg) {
        SJHLog.logInfo("下载完成： " + result + "; errorMsg = " + errorMsg);
        // The bar is closed before the result is handled, so the retry dialog or the installer is
        // not shown over a stale bar.
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
            updateProgressDialog.dismiss();
        }
        if (result) {
            if (ApkUpdater.getInstance() != null) {
                ApkUpdater.getInstance().installApk();
            }
        } else {
            // Without an updater there is no context for the error dialog, so the failure is only
            // logged.
            if (ApkUpdater.getInstance() == null) {
                return;
            }
            ApkUpgradeDialog.Confirm(ApkUpdater.getInstance().getContext(),
                    DIALOG_DOWNLOAD_ERROR_TITLE,
                    DIALOG_DOWNLOAD_ERROR_MSG,
                    DIALOG_DOWNLOAD_BUTTON_TRY,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reopens the confirm dialog with the same tips rather than
                            // downloading at once, so the user confirms again.
                            downloadStart(ApkUpdater.getInstance().getUpdateTips());
                        }
                    },
                    // The failure is already reported (onUpdateEnd), so cancelling only closes the dialog.
                    DIALOG_DOWNLOAD_BUTTON_CANCEL, null, ApkUpdater.getInstance().getForceUpdate());
        }
    }

    @Override
    public void downloadProgressChanged(int progressValue) {
        // With setMax(100) the value is read as a percentage: 42 fills 42 of 100. Calls made while
        // no bar is showing are dropped without logging.
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
            SJHLog.logInfo("下载进度： " + progressValue);
            updateProgressDialog.setProgress(progressValue);
        }
    }

    @Override
    public void downloadStart(String tips) {
        if (ApkUpdater.getInstance() == null) {
            return;
        }
        ApkUpgradeDialog.Confirm(ApkUpdater.getInstance().getContext(),
                DIALOG_UPDATE_TITLE,
                tips,
                DIALOG_UPDATE_BUTTON_TRY,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateProgressDialog = new ProgressDialog(ApkUpdater.getInstance().getContext());
                        updateProgressDialog.setMessage(DIALOG_UPDATE_PROGRESS);
                        updateProgressDialog.setIndeterminate(false);
                        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        updateProgressDialog.setMax(100);
                        updateProgressDialog.setProgress(0);
                        // The bar cannot be dismissed by the back key or an outside touch, so it
                        // stays until downloadCompleted closes it.
                        updateProgressDialog.setCancelable(false);
                        updateProgressDialog.setCanceledOnTouchOutside(false);
                        updateProgressDialog.show();
                        // The download starts only after the bar is shown, so the first progress
                        // callback finds it showing.
                        ApkUpdater.getInstance().downloadApk();
                    }
                },
                DIALOG_UPDATE_BUTTON_CANCEL,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining ends the update as failed with a message. For a forced update
                        // Confirm adds no negative button, so this path cannot be reached.
                        ApkUpdater.getInstance().onUpdateEnd(false, "用户取消下载");
                    }
                }, ApkUpdater.getInstance().getForceUpdate());
    }
}
