/*
 * Entry point for decrypting API response text: it hands the string to CryptoUtils.decryptString
 * and lets each checked crypto exception reach the caller unchanged.
 */
package com.solvivik.overseassdk.project_util.utils.crypto;

import com.solvivik.overseassdk.project_util.utils.CryptoUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 接口返回数据解密
 */
public class ResponseDecryptor {
    public ResponseDecryptor() {
    }

    public static String decrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return CryptoUtils.decryptString(data);
    }
}
