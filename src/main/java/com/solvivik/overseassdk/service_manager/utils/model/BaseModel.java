/*
 * Base for model classes that fill themselves from a JSONObject, with helpers that read one int or
 * string field and return a default instead of throwing.
 */
package com.solvivik.overseassdk.service_manager.utils.model;

import com.solvivik.overseassdk.project_util.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有Model的基类
 *
 */
public abstract class BaseModel {

    /**
     * 通过JO来创建一个Model对象
     * @param jo json数据
     * @throws JSONException
     */
    public abstract void createModelFromJsonObject(JSONObject jo) throws JSONException;

    /*==================================================================
      Helper Funs
     ==================================================================*/

    public int jsonToInt(JSONObject jo, String key) {
        // Falls back to 0 when getInt throws, e.g. on a missing key, so callers can't tell a
        // failure from a stored 0.
        int value = 0;
        try {
            value = jo.getInt(key);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        return value;
    }

    public String jsonToString(JSONObject jo, String key) {
        // Falls back to the empty string when getString throws; the exception is only logged.
        String value = "";
        try {
            value = jo.getString(key);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        return value;
    }
}
