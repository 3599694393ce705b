/*
 * Generic mutable holder for a channel callback: an event type, a status, a message and a typed
 * data object, exposed through plain getters and setters without validation.
 */
package com.solvivik.overseassdk.service_manager.utils.model;

public class ChannelCallBackModel<T> {
    private int eventType;
    /**
     * Int fields default to 0 until set, and msg and dataObject to null.
     */
    private int status;
    private String msg;
    private T dataObject; // 具体数据实体类


    public T getDataObject() {
        return dataObject;
    }

    public int getEventType() {
        return eventType;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDataObject(T dataObject) {
        this.dataObject = dataObject;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
