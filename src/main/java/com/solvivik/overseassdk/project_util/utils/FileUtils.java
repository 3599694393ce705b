package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;

import com.solvivik.overseassdk.project_util.download.common.DownloadConstant;

import java.io.File;

public class FileUtils {
    /**
     * The download folder that DownloadManager sets up (DownloadConstant.BASE_PATH); null until a
     * DownloadManager has been created.
     */
    public static File getDownloadDir() {
        return DownloadConstant.BASE_PATH;
    }

    /**
     * The app's private files folder.
     */
    public static File getAppDir(Context context) {
        return context.getFilesDir();
    }
}
