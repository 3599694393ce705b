/*
 * Mutable holder for a callback result: an event code, an error code, a message and a JSON
 * payload, set and read through plain accessors with no checks.
 */
package com.solvivik.overseassdk.service_manager.utils.model;

import org.json.JSONObject;

public class CallBackModel {
    private int event;
    private int errorCode;
    private String msg;
    /**
     * Held by reference as set, so later changes to the passed object show through.
     */
    private JSONObject jsonData;

    public int getErrorCode() {
        return errorCode;
    }

    public int getEvent() {
        return event;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getMsg() {
        return msg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
