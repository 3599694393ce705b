/*
 * Result codes passed to HttpListener in place of the HTTP status.
 */
package com.solvivik.overseassdk.project_util.http.parameter;

public class HttpCode {

	public static final int CODE_FAILURE = -1;

	public static final int CODE_CANCEL = 0;

	public static final int CODE_SUCCESS = 1;
}
