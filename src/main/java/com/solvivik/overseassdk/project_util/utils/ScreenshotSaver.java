/*
 * Writes a bitmap as a full-quality PNG under DCIM/Camera on external storage using the given
 * name. It then recycles the bitmap and posts the file path to ScreenshotHelper.handler so the
 * media store learns of it. It is meant to run on a worker thread.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ScreenshotSaver implements Runnable {

	final String fileName;
	final Bitmap bitmap;

	ScreenshotSaver(String fileName, Bitmap bitmap) {
		this.fileName = fileName;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(externalStorageDirectoryPath + "/DCIM/Camera/" + fileName + ".png");
		try {
			file.getParentFile().mkdirs();
			// If the file already exists, createNewFile returns false and the stream below
			// overwrites it.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			// Recycled once written, so the caller must not draw or save this bitmap again.
			bitmap.recycle();
			Message message = Message.obtain();
			message.obj = file.getPath();
			ScreenshotHelper.handler.sendMessage(message);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
