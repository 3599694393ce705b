/*
 * Front door for the SDK's HTTP calls: get and post check the URL, wrap the request in a runnable
 * from CloudLadderHttp and hand it to the shared WorkHandler. The network work and the
 * HttpListener callbacks therefore run off the caller's thread. post sends the JSON body as
 * CryptoUtils.encryptString output, and PostRunnable decrypts the reply before passing it on.
 * destroy drops queued requests first, then stops the worker looper.
 */
package com.solvivik.overseassdk.project_util.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.http.runnables.CloudLadderHttp;
import com.solvivik.overseassdk.project_util.http.runnables.WorkHandler;
import com.solvivik.overseassdk.project_util.utils.CryptoUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;

import org.json.JSONObject;

/**
 * http管理器
 * <p>
 */
public class HttpManager {

	public static final String Tag = "HttpManager";

	public static void clearTasks() {
		WorkHandler.getInstance().clearTasks();
	}

	public static void destroy() {
		HttpManager.clearTasks();

		WorkHandler.getInstance().close();
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param handler
	 */
	public static void get(@NonNull String url, @NonNull HttpListener handler) {
		// An empty or null URL is only logged, and the listener gets no callback at all.
		if (TextUtils.isEmpty(url)) {
			LogUtils.e("url can not be null or empty string");
			return;
		}
		Runnable runnable = CloudLadderHttp.get(url, handler);
		WorkHandler.getInstance().postRunnableSafely(runnable);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void post(@NonNull String url, @NonNull JSONObject params, @NonNull HttpListener handler) {
		// As in get, an empty URL returns without any callback.
		if (TextUtils.isEmpty(url)) {
			LogUtils.e("url can not be empty string");
			return;
		}
		Runnable runnable = null;
		if (params != null) {
			try {
				// The whole JSON text, e.g. {"a":1}, is encrypted into one string that becomes the
				// raw request body.
				String entityEncrypt = CryptoUtils.encryptString(params.toString());
				runnable = CloudLadderHttp.post(url, entityEncrypt, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			runnable = CloudLadderHttp.post(url, "", handler);
		}
		WorkHandler.getInstance().postRunnableSafely(runnable);
	}
}
