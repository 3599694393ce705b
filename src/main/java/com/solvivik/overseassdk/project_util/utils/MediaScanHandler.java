/*
 * Handles messages that carry the path of a saved image. It inserts the image into MediaStore
 * under its file name and then broadcasts a media-scan request for the file.
 * ScreenshotHelper.context must be set before any message is handled.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

final class MediaScanHandler extends Handler {
	MediaScanHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String path = (String) msg.obj;
		String[] split = path.split("/");
		// The name is the last path segment, so ".../DCIM/Camera/App_1.png" gives "App_1.png".
		String fileName = split[split.length - 1];
		try {
			ContentResolver contentResolver = ScreenshotHelper.context.getApplicationContext().getContentResolver();
			MediaStore.Images.Media.insertImage(contentResolver, path, fileName, null);
		} catch (FileNotFoundException e) {
			// A missing file is only logged, and the scan broadcast below is still sent.
			e.printStackTrace();
		}
		ScreenshotHelper.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
	}
}
