/*
 * Wraps one org.json JSONObject so callers can read and write it without handling JSONException.
 * Each read uses the strict get* call, which throws on a missing key or an unconvertible value.
 * The wrapper catches that, passes it to LogUtils.isExceptionInfo, and returns a fallback instead.
 * So a result of 0, false, null, "" or the given default can mean either a stored value or a
 * failed lookup. Child lookups return a fresh empty container on failure, and put returns the
 * wrapper for chaining.
 */
package com.solvivik.overseassdk.project_util.utils.json;

import android.text.TextUtils;

import com.solvivik.overseassdk.project_util.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
	/**
	 * Shared, not copied: put and getJsonObject act on the caller's own instance.
	 */
	private final JSONObject jsonObject;
	public JsonWrapper(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
	/**
	 * getInt converts numeric strings, so a stored "42" returns 42, while a missing key or text
	 * like "abc" returns defaultValue.
	 */
	public int optInt(String key, int defaultValue) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
        }
        return defaultValue;
    }
	/**
	 * A value org.json rejects, such as a non-finite number, is reported and left out, and the
	 * chain continues either way.
	 */
	public JsonWrapper put(String key, Object value){
		try {
			jsonObject.put(key, value);
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
		return this;
	}
	public String optNonEmptyString(String key){
		String str = "";
		try {
			str = jsonObject.getString(key);
			// getString turns a JSON null into the text "null", so a null, empty or missing value
			// all come back as "".
			if(TextUtils.isEmpty(str) || str.equals("null")){
				return "";
			}
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
		return str;
	}
	public String optString(String key, String defaultValue) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
        }
        return defaultValue;
    }
	public JSONObject getJsonObject() {
		return jsonObject;
	}
	public int getInt(String name) {
        try {
			return jsonObject.getInt(name);
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
        return 0;
    }
	public Object optObject(String key, Object defaultValue) {
        try {
            return jsonObject.get(key);
        } catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
        }
        return defaultValue;
    }
	public Object getObject(String name){
		try {
			return jsonObject.get(name);
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
        return null;
	}
	public boolean getBoolean(String name){
		try {
			return jsonObject.getBoolean(name);
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
		return false;
	}
	public long getLong(String name){
		try {
			return jsonObject.getLong(name);
		} catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
		}
        return 0;
	}
	public JSONArray getJsonArray(String name) {
		JSONArray jsonArr;
		try {
			jsonArr = jsonObject.getJSONArray(name);
		} catch (JSONException e) {
			// Unlike the scalar getters, failures here go to printStackTrace, and the empty array
			// returned is not attached to the wrapped object.
			e.printStackTrace();
			jsonArr = new JSONArray();
		}
		return jsonArr;
    }
	public JSONObject getChildObject(String name) {
		JSONObject jsonObj;
		try {
			jsonObj = jsonObject.getJSONObject(name);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObj = new JSONObject();
		}
		return jsonObj;
    }
	public JsonWrapper getChildWrapper(String name) {
		JsonWrapper wrapper;
		try {
			wrapper = new JsonWrapper(jsonObject.getJSONObject(name));
		} catch (JSONException e) {
			e.printStackTrace();
			wrapper = new JsonWrapper(new JSONObject());
		}
		return wrapper;
	}
	@Override
	public String toString() {
		return jsonObject.toString();
	}
}
