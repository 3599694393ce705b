package com.solvivik.overseassdk.project_util.utils.crypto;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.solvivik.overseassdk.project_util.utils.CryptoUtils;

import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加密解密
 * <p>
 * Same scheme as CryptoUtils (Blowfish/ECB/PKCS5, Base64.DEFAULT text), but keyed by the key
 * passed in. A null or empty key falls back to the one given to setKey.
 */
public class CipherHelper {
    private static volatile CipherHelper instance;
    private String key;

    public static CipherHelper getInstance() {
        if (instance == null) {
            synchronized (CipherHelper.class) {
                if (instance == null) {
                    instance = new CipherHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing in the scheme needs the activity; the call only marks the helper's start-up point.
     */
    public void init(Activity activity) {
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 加密文本
     */
    public String encrypt(String plain, String key) throws Exception {
        byte[] data = CryptoUtils.encrypt(getSecretKey(key), plain);
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    /**
     * 解密文本
     */
    public String decrypt(String cipher, String key) throws Exception {
        byte[] data = Base64.decode(cipher, Base64.DEFAULT);
        return new String(CryptoUtils.decrypt(getSecretKey(key), data));
    }

    private SecretKeySpec getSecretKey(String key) {
        String k = TextUtils.isEmpty(key) ? this.key : key;
        return new SecretKeySpec(k.getBytes(), "Blowfish");
    }
}
