/*
 * Factory that turns a URL, an optional body and a listener into an unstarted runnable; nothing
 * happens until WorkHandler or another thread calls run.
 */
package com.solvivik.overseassdk.project_util.http.runnables;

import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;

public class CloudLadderHttp {
	
	public static Runnable get(String url, HttpListener handler) {
		return new GetRunnable(url, handler);
	}

	public static Runnable post(String url, String params, HttpListener handler) {
		return new PostRunnable(url, params, handler);
	}
}
