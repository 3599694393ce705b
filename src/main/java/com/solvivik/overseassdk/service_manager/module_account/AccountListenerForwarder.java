/*
 * Wraps a caller's UnionHttpListener for requests sent through AccountManager.sendPost, passing
 * each failure and success call on with the same request id, message or response, and extra
 * object.
 */
package com.solvivik.overseassdk.service_manager.module_account;

import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class AccountListenerForwarder implements UnionHttpListener {
    final AccountManager manager;
    final UnionHttpListener listener;

    AccountListenerForwarder(AccountManager manager, UnionHttpListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFail(int requestId, String errorMessage, Object extra) {
        // The wrapped listener is called without a null check, so sendPost callers must pass one.
        listener.onFail(requestId, errorMessage, extra);
    }

    @Override
    public void onSuccess(int requestId, JSONObject responseData, Object extra) {
        listener.onSuccess(requestId, responseData, extra);
    }
}
