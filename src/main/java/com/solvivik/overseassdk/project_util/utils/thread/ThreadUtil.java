/*
 * Runs work either on the Android main thread, through one Handler bound to the main Looper, or on
 * a shared background pool built on first use.
 */
package com.solvivik.overseassdk.project_util.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.solvivik.overseassdk.project_util.utils.LogUtils;

/***
 * 与线程相关的提供
 *
 */
public class ThreadUtil {
	private static Handler handler = new Handler(Looper.getMainLooper());
	static volatile ThreadPoolProxy mNormalPool;

	/***
	 * 主线程加入消息队列
	 */
	public static void executeOnMain(Runnable task) {
		// Posting always queues the task, even when called on the main thread, so it runs after
		// the current message rather than inline.
		handler.post(task);
	}

	/**
	 * 是否是主线程
	 */
	public static boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * 主线程加入消息队列, 在指定的时间后添加
	 */
	public static void executeOnMainDelayed(Runnable task, int timeMs) {
		handler.postDelayed(task, timeMs);
	}

	/***
	 * 提交任务到线程池, 独立线程中运行
	 */
	public static void execute(Runnable task) {
		LogUtils.e("realUnZip");
		getNormalPool().execute(task);
	}
	
	
	public static ThreadPoolProxy getNormalPool() {
		if (mNormalPool == null)
			synchronized (ThreadUtil.class) {
				// Double-checked locking on the volatile field keeps this to one pool, even when
				// several threads call it together.
				if (mNormalPool == null) {
					LogUtils.e("getNormalPool");
					mNormalPool = new ThreadPoolProxy(5, 100, 3000L);
				}
			}
		return mNormalPool;
	}

	
}
