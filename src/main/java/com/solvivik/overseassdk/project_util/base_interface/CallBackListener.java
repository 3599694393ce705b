/*
 * Generic callback carrying operation type, success flag, typed payload, result code and message.
 */
package com.solvivik.overseassdk.project_util.base_interface;

public interface CallBackListener<T> {
    void onCallBack(int type, boolean result, T data, int resultCode, String msg);
}
