package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.project_util.utils.UnzipCallback;

/**
 * Handles the end of unzipping a hot-update package. On success it stores the package's last
 * version under Client_VERSION in shared preferences; on failure it only logs.
 */
class HotUpdateUnzipCallback implements UnzipCallback {

    final HotUpdateDownloadListener owner;

    HotUpdateUnzipCallback(HotUpdateDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        LogUtils.e("热更新包解压完成");
        // The version is written only after unzipping completes, so a failed unzip keeps the
        // previously stored value.
        SharePreferenceUtils.save(owner.manager.gameActivity, "Client_VERSION", owner.initModel.getLastVer());
        LogUtils.e("热更新包解压完成后当前时间:" + System.currentTimeMillis());
    }

    @Override
    public void onFailure(String message) {
        LogUtils.e("解压失败");
    }
}
