/*
 * Encrypts and decrypts with Blowfish in ECB mode with PKCS5 padding. The string helpers add a
 * Base64 layer around the ciphertext. encryptString and decryptString both build their key through
 * getSecretKey, so output from one can be fed back through the other. encrypt and decrypt accept
 * any Key, and generateKey makes a random 128-bit Blowfish key.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.util.Base64;

import com.solvivik.overseassdk.FkTools;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具。
 */
public class CryptoUtils {
	public static String encryptString(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Base64.DEFAULT does not set NO_WRAP, so long output contains line breaks;
		// decryptString's DEFAULT decode accepts them.
		return new String(Base64.encode(encrypt(getSecretKey(), str), Base64.DEFAULT));
	}

	public static Key generateKey() throws NoSuchAlgorithmException {
		KeyGenerator keyGen = KeyGenerator.getInstance("Blowfish");
		keyGen.init(128);
		return keyGen.generateKey();
	}

	public static byte[] encrypt(Key key, String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS5 pads to whole 8-byte blocks, so 5 input bytes give 8 bytes of ciphertext and 8
		// bytes give 16. The string is encoded with the platform default charset.
		return cipher.doFinal(str.getBytes());
	}

	public static byte[] decrypt(Key key, byte[] raw) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The input length must be a multiple of 8, and the key must match the one used to
		// encrypt, or doFinal throws one of the declared exceptions.
		return cipher.doFinal(raw);
	}

	/**
	 * 解密文本。
	 * <p>
	 * 先用base64解码，然后再对解码后的数据用密匙解密。
	 */
	public static String decryptString(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] data = Base64.decode(str, Base64.DEFAULT);
		// The plaintext bytes are turned back into text with the default charset, matching what
		// encrypt used.
		return new String(decrypt(getSecretKey(), data));
	}

	/**
	 * 获取密匙。
	 */
	private static SecretKeySpec getSecretKey() {
		// The key bytes are the default-charset bytes of whatever FkTools.method03 returns.
		String key=FkTools.method03("");
		return new SecretKeySpec(key.getBytes(), "Blowfish");
	}
}
