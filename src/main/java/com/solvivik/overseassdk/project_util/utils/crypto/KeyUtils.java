package com.solvivik.overseassdk.project_util.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 存储名称与请求签名
 */
public class KeyUtils {
    private static final String KEY_PREFIX = "solvivik_";

    /**
     * 获取存储用的文件名或键名
     * <p>
     * The stored name is the given name with a fixed prefix, so "sdkInfo" gives "solvivik_sdkInfo".
     */
    public static String getKey(String name) {
        return KEY_PREFIX + name;
    }

    /**
     * 计算请求签名
     * <p>
     * Lowercase hex MD5 of the UTF-8 bytes of the text, 32 characters.
     */
    public static String encrypt(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(str.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
