/*
 * Thin wrappers that open a SharedPreferences file in private mode on each call and read or write
 * single keys, or whole string maps for a named file. Single-key writes use apply, which updates
 * memory at once and writes to disk in the background. The map writer uses commit, which blocks
 * until the write finishes. ChannelConfig relies on getString and saveCsdkVersion under the key
 * Client_VERSION, so clear also resets that saved version, and the next ChannelConfig re-seeds it
 * from its map.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Apart from the fileName overloads, every helper uses the single "solvivik-sdk" file. Missing keys
 * read as false, -1 or "".
 */
public class SharePreferenceUtils {

    private static String FILE_NAME = "solvivik-sdk";

    /**
     * Removes every key in the shared file, but leaves untouched the files used by the fileName
     * overloads.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE).getBoolean(key,false);
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 读取已保存的版本名称
     * @param context
     * @param localVersionName
     * @return
     */
    public static String readZipVersion(Context context, String localVersionName){
        // The argument is the preference key itself, so this reads exactly as getString does.
        return context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE).getString(localVersionName, "");
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Same as the remove above, but on the named file, e.g. one written by
     * saveToSharedPreferences.
     */
    public static void remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void save(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     *  保存sdk版本号
     * @param context
     * @param key
     * @param value
     */
    public static void saveCsdkVersion(Context context, String key, String value){
        // Writes exactly as save(Context, String, String) does, so the two are interchangeable.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void save(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 保存多个键值对到fileName路径下的xml文件中
     *
     * @param context
     * @param fileName
     * @param values
     */
    public static boolean saveToSharedPreferences(Context context, String fileName,HashMap<String, String> values) {
        // A null or empty file name, or a null or empty map, writes nothing and returns false.
        if (fileName == null || fileName.length() < 1 || values == null || values.isEmpty()) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously, so this call blocks the calling thread on disk I/O; its
        // boolean result is not checked, and true is returned either way.
        editor.commit();
        return true;
    }

    /**
     * 读取fileName文件中的所有键值对
     *
     * @param context
     * @param fileName
     * @return
     */
    public static HashMap<String, String> readFromSharedPreferences(Context context, String fileName) {
        if (fileName == null || fileName.length() < 1) {
            return null;
        }
        // A null or empty name returns null; otherwise getAll returns every entry with the type it
        // was stored with, so an int saved into that file comes back as an Integer value.
        return (HashMap<String, String>) context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
    }
}
