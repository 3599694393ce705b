/*
 * Delivers one result to the app on whatever thread runs it. It prefers the one-shot
 * ChannelManager.callBackListener and falls back to globalCallBackListener.
 */
package com.solvivik.overseassdk.channelManager;

class CallBackNotifyTask implements Runnable {

    final ChannelManager manager;
    final int type;
    final boolean success;
    final String data;
    final int statusCode;
    final String msg;

    CallBackNotifyTask(ChannelManager manager, int type, boolean success, String data, int statusCode, String msg) {
        this.manager = manager;
        this.type = type;
        this.success = success;
        this.data = data;
        this.statusCode = statusCode;
        this.msg = msg;
    }


    @Override
    public void run() {
        // The per-call listener is cleared after use, so it fires once. A later result with no new
        // listener goes to the global one, and with neither set the result is dropped.
        if (manager.callBackListener != null) {
            manager.callBackListener.onCallBack(type, success, data, statusCode, msg);
            manager.callBackListener = null;
        } else if (manager.globalCallBackListener != null) {
            manager.globalCallBackListener.onCallBack(type, success, data, statusCode, msg);
        }
    }

}
