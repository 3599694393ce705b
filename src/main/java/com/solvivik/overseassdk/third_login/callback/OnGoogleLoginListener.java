/*
 * Receives the outcome of a Google sign-in as an account, an API exception or a cancellation;
 * onSuccess may throw JSONException, which its caller must handle.
 */
package com.solvivik.overseassdk.third_login.callback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import org.json.JSONException;

public interface OnGoogleLoginListener {

    /**
     * 登录成功的回调
     */
    void onSuccess(GoogleSignInAccount account) throws JSONException;

    /**
     * 登录失败
     */
    void onError(ApiException e);

    /**
     * 取消
     */
    void onCancel();
}
