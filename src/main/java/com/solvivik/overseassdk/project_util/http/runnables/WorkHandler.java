/*
 * Runs queued work on one background Looper thread, shared process-wide through a lazily created
 * singleton. The Handler is created on that thread after start, so it can be null briefly and
 * after close. While it is null, each posted runnable gets a fresh thread instead.
 */
package com.solvivik.overseassdk.project_util.http.runnables;

import android.os.Handler;
import android.os.Looper;

public class WorkHandler {

	private static volatile WorkHandler mInstance = null;
	/**
	 * volatile, so the worker thread's assignment becomes visible to posting threads.
	 */
	volatile Handler mWorkHandler;
	private Thread mWorkThread = new Thread() {
		@Override
		public void run() {
			Looper.prepare();
			mWorkHandler = new Handler(Looper.myLooper());
			Looper.loop();
		}
	};

	private WorkHandler() {
		mWorkThread.start();
	}

	public static WorkHandler getInstance() {
		if (mInstance == null) {
			synchronized (WorkHandler.class) {
				if (mInstance == null) {
					mInstance = new WorkHandler();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Drops queued runnables only; one that is already running finishes.
	 */
	public void clearTasks() {
		if (mWorkHandler != null)
			mWorkHandler.removeCallbacksAndMessages(null);
	}

	public void close() {
		if (mWorkHandler != null)
			mWorkHandler.getLooper().quit();
		// mInstance is not cleared, so getInstance keeps returning this instance, and later posts
		// each start their own thread.
		mWorkThread = null;
		mWorkHandler = null;
	}

	public void postRunnableSafely(final Runnable runnable) {
		if (mWorkHandler == null) {
			new Thread(runnable).start();
			return;
		} else {
			mWorkHandler.post(runnable);
		}
	}

	public void postRunnableWithDelaySafely(final Runnable runnable, final long delayMillis) {
		if (mWorkHandler == null) {
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(delayMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnable.run();
				}
			}.start();
			return;
		} else {
			mWorkHandler.postDelayed(runnable, delayMillis);
		}
	}
}
