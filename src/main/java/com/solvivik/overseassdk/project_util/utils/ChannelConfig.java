/*
 * Holds string settings copied from a supplied map and reads them back as typed values. For the
 * key Client_VERSION the constructor prefers a value already stored through SharePreferenceUtils.
 * When none is stored, it uses the map's value and saves it, so the first version seen persists
 * across later constructions until the preference is removed or cleared.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelConfig {
    private Map<String, String> configs = new HashMap();

    public ChannelConfig() {

    }

    public ChannelConfig(Context context, Map<String, String> map) {
        this();
        if (map != null) {
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Example: stored "1.2" and map "1.3" give "1.2"; with nothing stored, the map's
                // "1.3" is used and saved.
                if (key.equals("Client_VERSION")) {
                    String csdkVer = SharePreferenceUtils.getString(context, key);
                    Log.e("fix", key + "----csdkVer:" + csdkVer);
                    if (TextUtils.isEmpty(csdkVer)) {
                        csdkVer = map.get(key);
                        Log.e("fix", key + "----csdkVer--:" + csdkVer);
                        // saveCsdkVersion uses apply, so the value is visible to the next read in
                        // this process even before the disk write ends.
                        SharePreferenceUtils.saveCsdkVersion(context, "Client_VERSION", csdkVer);
                    }
                    put(key, csdkVer);
                } else {
                    put(key, map.get(key));
                }
            }
        }
    }

    public boolean contains(String key) {
        return this.configs.containsKey(key);
    }

    /**
     * Any text other than "true" in any letter case gives false; a missing key gives null.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        return value == null ? null : Boolean.valueOf(Boolean.parseBoolean(value));
    }

    /**
     * The numeric getters return null for a missing key and let parse exceptions escape, e.g.
     * "200" throws NumberFormatException for a byte (range -128 to 127).
     */
    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.valueOf(Byte.parseByte(value));
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.valueOf(Double.parseDouble(value));
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.valueOf(Float.parseFloat(value));
    }

    public Integer getInt(String key) {
        String value = getString(key);
        return value == null ? null : Integer.valueOf(Integer.parseInt(value));
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.valueOf(Long.parseLong(value));
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.valueOf(Short.parseShort(value));
    }

    /**
     * A key present with a null value also yields null, the same as an absent key.
     */
    public String getString(String key) {
        return this.configs.containsKey(key) ? this.configs.get(key) : null;
    }

    public void put(String key, String value) {
        this.configs.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Writes one key=value line per entry, in HashMap iteration order, which is unspecified.
        for (String key : this.configs.keySet()) {
            stringBuilder.append(key).append("=").append(this.configs.get(key)).append("\n");
        }
        return stringBuilder.toString();
    }
}
