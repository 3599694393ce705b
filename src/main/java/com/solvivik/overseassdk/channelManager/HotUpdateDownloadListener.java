/*
 * Follows a hot-update package download: start and failure are only logged, and progress is
 * ignored. On success, the zip is extracted into unzipDir with a HotUpdateUnzipCallback that is
 * given this listener, and through it the manager, files and init model.
 */
package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.ZipUtils;
import com.solvivik.overseassdk.service_manager.module_init.model.InitModel;

import java.io.File;

class HotUpdateDownloadListener implements OnDownloadListener {

    final InitModel initModel;
    final File zipFile;
    final File unzipDir;
    final ChannelManager manager;

    HotUpdateDownloadListener(ChannelManager manager, File zipFile, File unzipDir, InitModel initModel) {
        this.manager = manager;
        this.zipFile = zipFile;
        this.unzipDir = unzipDir;
        this.initModel = initModel;
    }

    @Override
    public void onFailure() {
        LogUtils.e("下载失败");
    }

    @Override
    public void onProgressChange(long maxProgress, long progress) {
    }

    @Override
    public void onStart() {
        LogUtils.e("正在下载更新包");
    }

    @Override
    public void onSuccess() {
        LogUtils.e("下载完成");
        // The string concatenation turns the File into its path string.
        ZipUtils.unzipFile("" + zipFile, unzipDir.toString(), new HotUpdateUnzipCallback(this));
    }
}
