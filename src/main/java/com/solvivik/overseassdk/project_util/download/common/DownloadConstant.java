/*
 * Stores the app-private base folder for default download temp files; BASE_PATH is null until init
 * runs.
 */
package com.solvivik.overseassdk.project_util.download.common;

import android.content.Context;

import java.io.File;

public class DownloadConstant {
	public static File BASE_PATH;

	public static void init(Context context) {
		BASE_PATH = context.getDir("file", Context.MODE_PRIVATE);
	}

}
