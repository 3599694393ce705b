/*
 * No-op implementation of every OnDownloadListener callback, so a caller can subclass it and
 * override only the download events it needs.
 */
package com.solvivik.overseassdk.channelManager.interfaces;

import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;

public class BaseDownloadListener implements OnDownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgressChange(long totalProgress, long currentProgress) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }
}
