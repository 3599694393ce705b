/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.solvivik.overseassdk.project_util.base_interface;

public interface ChannelCallBackListener<T> {
    void onCallBack(T t);

}
