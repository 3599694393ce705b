/*
 * Reads files bundled in the app's assets. It can turn a properties file into a string map, test
 * whether a flag file holds exactly "1", and join a text file's lines into one string.
 * readAssetText first uses assetExists to check that the name is listed at the asset root, and it
 * returns Constants.DEFAULT_CHANNEL when the file is absent or can't be read. Errors are printed
 * rather than thrown, so callers get null, false or that default instead of an exception.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.solvivik.overseassdk.project_util.config.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AssetUtils {
    /**
     * Returns a new map of trimmed keys and values, or null when the asset can't be opened, parsed
     * or copied.
     */
    public static Map<String, String> loadProperties(Context context, String fileName) {
        Map<String, String> map = null;
        try {
            Properties properties = new Properties();
            InputStream in = context.getAssets().open(fileName);
            properties.load(in);
            in.close();
            map = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Properties iterates in hash order, not file order, so when trimming makes two
                // keys equal, the one met first wins and the other is dropped.
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so a failure part-way through the copy loop yields null rather than a partly
            // filled map.
            map = null;
        }
        return map;
    }

    public static boolean isAssetFlagSet(Context context){
        boolean flag = false;
        try {
            InputStream inputStream = context.getAssets().open("d1d84ffc614fef50");
            // available() is taken as the full asset length; the bytes are decoded as UTF-8 and
            // must equal "1" exactly, so content "1\n" gives false.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            flag =  "1".equals(new String(b,"utf8"));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Line breaks are dropped while joining, so lines "abc" and "def" come back as "abcdef".
     */
    public static String readAssetText(Context context, String fileName) {
        if (assetExists(context, fileName)) {
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            String line = "";
            try {
                inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
                reader = new BufferedReader(inputStreamReader);
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                // The finally block below still closes both readers before this value reaches the
                // caller.
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached both when the asset is not listed and when reading it throws.
        return Constants.DEFAULT_CHANNEL;
    }

    /**
     * Only the asset root is listed, so a name containing a directory never matches. The argument
     * is trimmed but the listed names are not, and a listing failure counts as absent.
     */
    private static boolean assetExists(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] names = assetManager.list("");
            boolean hasAsset = false;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(fileName.trim())) {
                    hasAsset = true;
                    break;
                }
            }
            return hasAsset;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
