/*
 * Holds one download job's state: source URL, target file, the temp file bytes are appended to, an
 * optional speed cap and the last reported progress. Downloader reads these fields and fires
 * events through the wrapper listener, which passes each one on to the client listener set with
 * setOnDownloadListener. pause, recover and exit flip flags that Downloader's loop checks after
 * each progress callback. recover wakes a thread parked in Downloader.waitWhilePaused by calling
 * Downloader.resume while holding this bean's monitor.
 */
package com.solvivik.overseassdk.project_util.download.common;

import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;

import java.io.File;

public class DownloadBean {
	public String url = "";
	public File filePath;
	public File tempFilePath;
	public int id;
	public int dlSpeed = 0;//下载速度(kb/s),0代表不限速

	public long current;
	public long total;

	private boolean isPause = false;// 下载是否暂停
	/**
	 * Set by Downloader.waitWhilePaused just before the worker waits on this bean, and cleared by
	 * Downloader.resume; recover only calls resume while it is true.
	 */
	protected boolean isCompletePause = false;
	protected boolean isExit = false;// 是否彻底停止了下载方法
	/**
	 * True while Downloader.download runs for this bean; a second download call returns at once
	 * while it is set.
	 */
	protected boolean isStart = false;

	public OnDownloadListener mOnDownloadListener;

	/**
	 * Wrapper handed to Downloader; each event is forwarded only when a client listener is set.
	 */
	public OnDownloadListener listener = new OnDownloadListener() {

		@Override
		public void onStart() {
			if (mOnDownloadListener != null) {
				mOnDownloadListener.onStart();
			}
		}

		@Override
		public void onProgressChange(long total, long current) {
			if (mOnDownloadListener != null) {
				mOnDownloadListener.onProgressChange(total, current);
				// total and current are recorded only when a client listener exists, so without
				// one they keep their previous values.
				DownloadBean.this.total = total;
				DownloadBean.this.current = current;
			}
		}

		@Override
		public void onFailure() {
			if (mOnDownloadListener != null) {
				mOnDownloadListener.onFailure();
			}
		}

		@Override
		public void onSuccess() {
			if (mOnDownloadListener != null) {
				mOnDownloadListener.onSuccess();
			}
		}
	};

	public DownloadBean(String url, File filePath) {
		this(url, filePath, null);
	}
	public DownloadBean(String url,  File filePath, int dlSpeed) {
		this(url, filePath, null, dlSpeed);
	}
	public DownloadBean(String url, File filePath, File tempFilePath) {
		this(url, filePath, tempFilePath, 0);
	}
	public DownloadBean(String url, File filePath, File tempFilePath, int dlSpeed) {
		this.url = url;
		this.filePath = filePath;
		// With no temp path given, it becomes temp/<url.hashCode()>.temp, so the same URL maps to
		// the same temp file and can resume across runs.
		if (tempFilePath == null) {
			// Before DownloadConstant.init the temp folder sits next to the file.
			tempFilePath = new File(DownloadConstant.BASE_PATH != null ? DownloadConstant.BASE_PATH : filePath.getParentFile(), "temp/" + url.hashCode() + ".temp");
		}
		// Both parent folders are created up front so the append stream and the final rename have
		// a directory to write into.
		new File(tempFilePath.getParent()).mkdirs();
		new File(filePath.getParent()).mkdirs();
		this.tempFilePath = tempFilePath;
		this.dlSpeed = dlSpeed;
	}

	public void setOnDownloadListener(OnDownloadListener l) {
		mOnDownloadListener = l;
	}

	/**
	 * 暂停线程
	 */
	public void pause() {
		isPause = true;
	}

	/**
	 * 恢复线程
	 */
	public void recover() {
		// Clearing the flag and calling resume under the bean's monitor pairs with
		// waitWhilePaused, which checks and waits under the same lock.
		synchronized (this) {
			isPause = false;
			if (isCompletePause) {
				Downloader.resume(this);
			}
		}
	}

	public void exit() {
		// recover runs first so a worker parked in waitWhilePaused wakes up; isExit is then seen
		// at the next 256 KB progress check, where download closes its streams and returns.
		recover();
		isExit = true;
	}

	public boolean isPause() {
		return isPause;
	}

	/**
	 * 获取下载id号
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置下载id号
	 */
	public void setId(int id) {
		this.id = id;
	}

}
