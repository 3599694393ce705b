package com.solvivik.overseassdk.channelManager;

class CallBackNotifyTask implements Runnable {

    final ChannelManager manager;
    final int resultCode;
    final boolean success;
    final String message;
    final int errorCode;
    final String detail;

    CallBackNotifyTask(ChannelManager manager, int resultCode, boolean success, String message, int errorCode, String detail) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.success = success;
        this.message = message;
        this.errorCode = errorCode;
        this.detail = detail;
    }


    @Override
    public void run() {
        if (manager.callBackListener != null) {
            manager.callBackListener.onCallBack(resultCode, success, message, errorCode, detail);
            manager.callBackListener = null;
        } else if (manager.globalCallBackListener != null) {
            manager.globalCallBackListener.onCallBack(resultCode, success, message, errorCode, detail);
        }
    }

}
