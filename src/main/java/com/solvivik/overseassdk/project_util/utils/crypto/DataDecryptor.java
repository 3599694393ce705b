package com.solvivik.overseassdk.project_util.utils.crypto;

import com.solvivik.overseassdk.project_util.utils.CryptoUtils;

import java.security.GeneralSecurityException;

import org.json.JSONException;

/**
 * CDN数据解密
 */
public class DataDecryptor {
    /**
     * Decrypts the CDN body with CryptoUtils. A body that is not Base64 or does not decrypt is
     * reported as a JSONException, the one failure its caller handles.
     */
    public static String decrypt(String data) throws JSONException {
        try {
            return CryptoUtils.decryptString(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new JSONException("CDN data does not decrypt: " + e);
        }
    }
}
