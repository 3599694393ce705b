/*
 * Performs one blocking HTTP GET when run, on whichever thread runs it, and reports the result to
 * the listener. A 200 or 204 reply goes to onSuccess with the joined body text. Other statuses and
 * the caught URL and I/O exceptions go to onFailure with a message and HttpCode.CODE_FAILURE.
 */
package com.solvivik.overseassdk.project_util.http.runnables;

import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.http.parameter.ConstValue;
import com.solvivik.overseassdk.project_util.http.parameter.HttpCode;
import com.solvivik.overseassdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetRunnable implements Runnable {

	private HttpListener mResponseHandler = null;

	private String mUrl = "";

	public GetRunnable(String url, HttpListener handler) {
		mUrl = url;
		mResponseHandler = handler;
	}

	@Override
	public void run() {
		LogUtils.e("========Get Request Begin=========");
		LogUtils.e("Request url : " + mUrl);
		try {
			URL urlhttp = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) urlhttp.openConnection();
			connection.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);
			connection.setReadTimeout(ConstValue.READ_TIME_OUT);
			connection.setRequestMethod("GET");
			// getInputStream sends the request and waits for the reply. For a status of 400 or
			// above it throws, so such replies arrive through the IOException catch with the
			// exception message, not through the else branch below. The body is decoded with the
			// platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {// 204: 当服务器执行成功，但是不返回信息
				StringBuilder sBuilder = new StringBuilder();
				String str = null;
				// readLine drops line breaks, so a body "a\nb" reaches the listener as "ab"; a 204
				// gives an empty string.
				while ((str = reader.readLine()) != null) {
					sBuilder.append(str);
				}
				mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, sBuilder.toString());
			} else {
				// Reached for other non-error statuses such as 201; the message includes the
				// numeric status.
				mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "Request http server failed!http code : " + code);
			}
			reader.close();
			connection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		}
		LogUtils.e("********** Get Request End **********");
	}
}
