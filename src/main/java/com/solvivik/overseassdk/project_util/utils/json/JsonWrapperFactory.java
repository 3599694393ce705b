/*
 * Builds JsonWrapper instances, either around a new empty JSONObject or directly around an
 * existing one.
 */
package com.solvivik.overseassdk.project_util.utils.json;

import org.json.JSONObject;

public class JsonWrapperFactory {
    public static JsonWrapper createEmpty() {
        return new JsonWrapper(new JSONObject());
    }
    public static JsonWrapper wrap(JSONObject jsonObject) {
        return new JsonWrapper(jsonObject);
    }
}
