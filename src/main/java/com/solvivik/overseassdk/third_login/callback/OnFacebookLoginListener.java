/*
 * Receives the outcome of a Facebook login as a token, a cancellation or a Facebook exception;
 * onSuccess may throw JSONException to its caller.
 */
package com.solvivik.overseassdk.third_login.callback;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONException;

public interface OnFacebookLoginListener {

    /**
     * 登录成功回调
     */
    void onSuccess(AccessToken token) throws JSONException;

    /**
     * 登录取消回调
     */
    void onCancel();

    /**
     * 登录失败回调
     */
    void onError(FacebookException e);
}
