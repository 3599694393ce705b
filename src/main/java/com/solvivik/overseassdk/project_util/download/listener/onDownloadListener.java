package com.solvivik.overseassdk.project_util.download.listener;

public interface onDownloadListener {
    void onStart();
    void onProgressChange(long total, long current);
    void onSuccess();
    void onFailure();
}
