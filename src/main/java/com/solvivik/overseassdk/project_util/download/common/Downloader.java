/*
 * Runs a resumable HTTP GET for one DownloadBean on the calling thread, appending bytes to the
 * bean's temp file and renaming it to the target when the stream ends. It requests a byte range
 * starting at the temp file's length, reports progress every 256 KB, and at that point checks for
 * exit and parks the thread if paused. waitWhilePaused and resume share the bean's monitor with
 * DownloadBean.recover. An optional speed cap sleeps out the rest of each second.
 */
package com.solvivik.overseassdk.project_util.download.common;

import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Downloader {
	/**
	 * 是否暂停
	 * 
	 * @param bean
	 */
	protected static void waitWhilePaused(DownloadBean bean) {
		// isCompletePause is set before waiting so recover knows a thread needs notifying; sharing
		// the lock with recover keeps a recover from slipping between the check and the wait.
		synchronized (bean) {
			if (bean.isPause()) {
				try {
					bean.isCompletePause = true;
					bean.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected static void resume(DownloadBean bean){
		try{
			synchronized (bean){
				bean.isCompletePause = false;
				bean.notifyAll();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void download(DownloadBean bean) {
		// Returns at once if the bean was exited or is already downloading; isStart is reset on
		// each way out below.
		if (bean.isExit || bean.isStart) {
			return;
		}

		bean.isStart = true;

		try {
			bean.listener.onStart();
			// 创建URL对象
			URL url = new URL(bean.url);
			// 创建给服务器发送的http的协议对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置请求的方式
			conn.setRequestMethod("GET");
			// A partial temp file from an earlier run gives the offset to resume from: a
			// 300000-byte temp file sends Range bytes=300000-.
			long seek = 0;
			if (bean.tempFilePath.exists()) {
				seek = bean.tempFilePath.length();
			}
			conn.addRequestProperty("range", "bytes=" + seek + "-");// 关键
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.connect();
			int code = conn.getResponseCode();
			// 206 means the server honored the range, 200 means it sent the whole body; any other
			// code reports failure.
			if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
				// 获得 资源的长度
				long fileLength = conn.getContentLength();
				// For 206 the content length covers only the remainder, so the offset is added
				// back: 700000 remaining after a 300000 seek gives 1000000. For 200 the stale temp
				// file is dropped and counting restarts at zero.
				if (code == HttpURLConnection.HTTP_PARTIAL) {
					// 断点下载
					fileLength += seek;
				} else if (code == HttpURLConnection.HTTP_OK) {
					// 重新下载
					bean.tempFilePath.delete();
					seek = 0;
				}
				// A target file whose length already equals the full size counts as done without
				// reading the body.
				if (bean.filePath.length() == fileLength) {
					bean.listener.onSuccess();
					bean.isStart = false;
					conn.disconnect();
					return;
				}
				// 获得服务器请求的 字节流
				InputStream is = conn.getInputStream();
				// Append mode puts new bytes after the part already on disk; after a 200 the temp
				// file was deleted, so it starts empty.
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bean.tempFilePath, true));
				int len = -1;
				// 限速时每秒允许写入的字节数
				int speedLimit = 1024;
				if (bean.dlSpeed > 0) {
					speedLimit = bean.dlSpeed * 1024;
				}
				byte[] buffer = new byte[1024];
				// 存储刚开始的时间
				long time = System.currentTimeMillis();
				// 用于存储 1秒内写入的数据大小
				int bytesThisSecond = 0;
				int bytesSinceProgress = 0;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
					// 表示总共写入多少
					seek = seek + len;
					// 表示自上次进度回调以来写入的量
					bytesSinceProgress += len;
					// Progress, exit and pause are handled only at 256 KB steps, so a pause or
					// exit request takes effect at the next step.
					if (bytesSinceProgress >= 256 * 1024) {
						bytesSinceProgress = 0;
						bean.listener.onProgressChange(fileLength, seek);
						if (bean.isExit) {
							bean.isStart = false;
							bos.close();
							is.close();
							conn.disconnect();
							return;
						}
						waitWhilePaused(bean);

					}
					if (bean.dlSpeed > 0) {
						bytesThisSecond = bytesThisSecond + len;
						// Once a second's budget is used the thread sleeps out the rest of that
						// second: 102400 bytes in 400 ms means a 600 ms sleep, then the clock
						// restarts.
						if (bytesThisSecond >= speedLimit) {
							bytesThisSecond = 0;

							if (bean.dlSpeed > 0) {
								long now = System.currentTimeMillis();
								if (now - time < 1000) {
									SystemClock.sleep(1000 - (now - time));
								}
								time = System.currentTimeMillis();
							}
						}
					}
				}
				// Final report with the end offset, since the last stretch under 256 KB was not
				// reported inside the loop.
				bean.listener.onProgressChange(fileLength, seek);
				bos.close();
				is.close();
				// The existing target is removed so renameTo can move the temp file into its
				// place.
				if (bean.filePath.exists()) {
					bean.filePath.delete();
				}
				bean.tempFilePath.renameTo(bean.filePath);
				bean.listener.onSuccess();
			} else {
				bean.listener.onFailure();
			}
			conn.disconnect();

		} catch (SocketTimeoutException e) {
			bean.listener.onFailure();
			e.printStackTrace();
		} catch (Exception e) {
			bean.listener.onFailure();
			e.printStackTrace();
		}

		bean.isStart = false;
	}
}
