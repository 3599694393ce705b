package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores string settings; typed getters parse on each read, so a malformed value throws at the get
 * call and a missing key gives null.
 */
public class ChannelConfig {
    private Map<String, String> configs = new HashMap();

    public ChannelConfig() {

    }

    public ChannelConfig(Context context, Map<String, String> map) {
        this();
        if (map != null) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // For Client_VERSION a stored preference wins over the map. The map value is saved
                // only when nothing is stored, and getString returns "" then, so later maps cannot
                // change it until preferences are cleared.
                if (key.equals("Client_VERSION")) {
                    String csdkVer = SharePreferenceUtils.getString(context, key);
                    Log.e("fix", key + "----csdkVer:" + csdkVer);
                    if (TextUtils.isEmpty(csdkVer)) {
                        csdkVer = map.get(key);
                        Log.e("fix", key + "----csdkVer--:" + csdkVer);
                        SharePreferenceUtils.saveCsdkVersion(context, "Client_VERSION", csdkVer);
                    }
                    put(key, csdkVer);
                } else {
                    put(key, map.get(key));
                }
            }
        }
    }

    public boolean contains(String str) {
        return this.configs.containsKey(str);
    }

    public Boolean getBoolean(String str) {
        String string = getString(str);
        // parseBoolean gives true only for "true" in any case, and every other text gives false.
        return string == null ? null : Boolean.valueOf(Boolean.parseBoolean(string));
    }

    public Byte getByte(String str) {
        String string = getString(str);
        return string == null ? null : Byte.valueOf(Byte.parseByte(string));
    }

    public Double getDouble(String str) {
        String string = getString(str);
        return string == null ? null : Double.valueOf(Double.parseDouble(string));
    }

    public Float getFloat(String str) {
        String string = getString(str);
        return string == null ? null : Float.valueOf(Float.parseFloat(string));
    }

    public Integer getInt(String str) {
        String string = getString(str);
        return string == null ? null : Integer.valueOf(Integer.parseInt(string));
    }

    public Long getLong(String str) {
        String string = getString(str);
        return string == null ? null : Long.valueOf(Long.parseLong(string));
    }

    public Short getShort(String str) {
        String string = getString(str);
        return string == null ? null : Short.valueOf(Short.parseShort(string));
    }

    public String getString(String str) {
        // A key stored with a null value also gives null here.
        return this.configs.containsKey(str) ? this.configs.get(str) : null;
    }

    public void put(String str, String str2) {
        this.configs.put(str, str2);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Output order follows HashMap iteration, not insertion order.
        for (String str : this.configs.keySet()) {
            stringBuilder.append(str).append("=").append(this.configs.get(str)).append("\n");
        }
        return stringBuilder.toString();
    }
}
