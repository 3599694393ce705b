/*
 * Sends one blocking HTTP POST whose body is the already-encrypted string from HttpManager. The
 * reply is decrypted with CryptoUtils before it is handed to onSuccess. HTTPS connections get a
 * socket factory from a freshly initialised TLS context. Every exception type caught in run,
 * decryption errors included, becomes onFailure with HttpCode.CODE_FAILURE and the exception's
 * message.
 */
package com.solvivik.overseassdk.project_util.http.runnables;

import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.http.parameter.ConstValue;
import com.solvivik.overseassdk.project_util.http.parameter.HttpCode;
import com.solvivik.overseassdk.project_util.utils.CryptoUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PostRunnable implements Runnable {

	private HttpListener mResponseHandler = null;

	private String mUrl = "";

	private String mData = "";

	public PostRunnable(String url, String data, HttpListener handler) {
		mUrl = url;
		mData = data;
		mResponseHandler = handler;
	}

	@Override
	public void run() {
		LogUtils.e("=========POST Request Begin ===========");
		LogUtils.e("Request url : " + mUrl);
		try {
			URL httpUrl = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
			// Headers and timeouts must be set before getOutputStream or getInputStream connects,
			// because HttpURLConnection rejects request properties once connected.
			connection.addRequestProperty("Content-Type", "application/json");
			connection.addRequestProperty("Accept-Charset", "UTF-8");
			connection.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);
			connection.setReadTimeout(ConstValue.READ_TIME_OUT);
			connection.setRequestMethod("POST");
			// Only https URLs take this branch; a plain http connection keeps its default socket
			// setup.
			if (connection instanceof HttpsURLConnection) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// null trust managers: the platform's default certificate validation applies
				sslContext.init(null, null, null);
				((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
			}
			// An empty string, which HttpManager passes when params is null, still opens the
			// output stream and sends a zero-length body; only null skips writing.
			if (mData != null) {
				LogUtils.e("Request data : " + mData);
				connection.setDoOutput(true);
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				// The string is encoded as UTF-8 explicitly, so the bytes sent do not depend on
				// the device default charset.
				dos.write(mData.getBytes("UTF-8"));
				dos.flush();
				dos.close();
			}
			// As in a GET, this call completes the exchange and throws for statuses of 400 or
			// above, which then arrive through the IOException catch.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
				StringBuilder sBuilder = new StringBuilder();
				String str = null;
				while ((str = reader.readLine()) != null) {
					sBuilder.append(str);
				}
				// Both the raw and the decrypted body are logged before delivery, so decryptString
				// runs once for the log and again for the listener.
				LogUtils.d("sBuilder:" + sBuilder.toString());
				LogUtils.d("sBuilder2: " + CryptoUtils.decryptString(sBuilder.toString()));
				// decryptString runs on the joined text; if it throws, the broad catch below
				// reports it as a failure.
				mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, CryptoUtils.decryptString(sBuilder.toString()));
			} else {
				// Unlike GetRunnable, the failure text carries the server's reason phrase (e.g.
				// "Created" for 201), not the numeric code.
				String result = connection.getResponseMessage();
				mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "Request http server failed!http code : " + result);
			}
			reader.close();
			connection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		} catch (KeyManagementException e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		} catch (Exception e) {
			e.printStackTrace();
			mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
		}
		LogUtils.e("********** Post Request End **********");
	}
}
