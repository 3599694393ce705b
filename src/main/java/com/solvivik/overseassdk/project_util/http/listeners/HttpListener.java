/*
 * Receives request results; the int is a HttpCode value, not the HTTP status.
 */
package com.solvivik.overseassdk.project_util.http.listeners;

public interface HttpListener {

	public void onSuccess(int responseCode, String result);

	public void onFailure(int responseCode, String error);
}
