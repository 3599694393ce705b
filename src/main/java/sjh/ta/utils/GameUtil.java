/*
 * Keeps one device id for each install in two stores: a hidden file at the root of external
 * storage, and the app's SharedPreferences under a prefixed key. getUUID returns the cached id if
 * there is one, otherwise reads the file. If the file is absent, it takes the stored preference or
 * a new random UUID and writes it to the file. If any step throws, it falls back to the preference
 * or a fresh UUID without touching the file. The result is cached in a static field for the life
 * of the process, and the method is synchronized so concurrent first calls share one id.
 */
package sjh.ta.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public class GameUtil {
    /**
     * The path is computed once, when the class loads.
     */
    private static String deviceIdFilePath = Environment
            .getExternalStorageDirectory() + "/.system_sjh";

    public static String getStringValueFromSharedPrefs(Context context,
                                                            String keyString) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // Keys are stored with a prefix, e.g. "uuid" is stored as "xlmj_uuid". A missing key gives
        // the empty string, which getUUID treats as absent.
        return prefs.getString("xlmj_" + keyString, "");
    }

    public static void setStringValueToSharedPrefs(Context context,
                                                   String keyString, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString("xlmj_" + keyString, value).apply();
    }

    /**
     * Null until getUUID succeeds or falls back for the first time; after that it is returned
     * without any I/O.
     */
    private static String mUUID;

    /**
     * 获取uuid
     */
    public static synchronized String getUUID(Context context) {
        if (mUUID != null) return mUUID;
        File deviceIdFile = new File(deviceIdFilePath);
        try {
            if (!deviceIdFile.exists()) {
                // The preference is checked first, so an id already known there is written back to
                // the file rather than replaced.
                String preValue = getStringValueFromSharedPrefs(context, "uuid");
                if (!preValue.equals("")) {
                    mUUID = preValue;
                } else {
                    mUUID = UUID.randomUUID().toString();
                    setStringValueToSharedPrefs(context, "uuid", mUUID);
                }
                FileOutputStream fos = new FileOutputStream(deviceIdFilePath);
                try {
                    fos.write(mUUID.getBytes());
                    fos.flush();
                } finally {
                    fos.close();
                }
            } else {
                FileInputStream fis = new FileInputStream(deviceIdFilePath);
                // The buffer is sized by available(). An empty file gives a zero-length buffer;
                // read then returns 0 rather than -1, so the loop still runs, the text is empty,
                // and the file is deleted and rebuilt.
                byte[] buffer = new byte[fis.available()];
                while (fis.read(buffer) != -1) {
                    mUUID = EncodingUtils.getString(buffer, "UTF-8");
                    fis.close();
                    // A valid id is the 36-character UUID text. Anything else deletes the file and
                    // recurses, which then takes the file-absent branch; a file that cannot be
                    // deleted counts as unwritable.
                    if (mUUID == null || mUUID.length() != 36) {
                        mUUID = null;
                        if(deviceIdFile.delete()){
                            Log.i("LayaBox","uuid deleteFile");
                            return getUUID(context);
                        }
                        throw new IOException("uuid file not deleted");
                    }
                    // 流已关闭，不再读取
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure, including an unwritable file path, ends here. A valid id read from
            // the file is not copied into preferences, so the preference can be empty even when an
            // id exists.
            String preValue = getStringValueFromSharedPrefs(context, "uuid");
            if (!preValue.equals("")) {
                mUUID = preValue;
            } else {
                mUUID = UUID.randomUUID().toString();
                setStringValueToSharedPrefs(context, "uuid", mUUID);
            }
        }
        return mUUID;
    }
}
