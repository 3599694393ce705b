package com.drareto.upgrade;

/**
 * Receives the stages of an APK download: start with tips, progress, cancel, and completion with a
 * result.
 */
public interface IApkUpgradeCallback {
    void downloadCanceled();

    void downloadCompleted(boolean result, CharSequence errorMsg);

    void downloadProgressChanged(int progressValue);

    void downloadStart(String tips);
}
