// Stand-in for the SDK server (test/run support, not app code): the body encryption both sides share.
package sdkserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's CryptoUtils scheme seen from the server side: Blowfish/ECB/PKCS5Padding keyed by the
 * bytes of APP_KEY, carried as Base64. Requests arrive as Android Base64.DEFAULT (76-column lines),
 * so they are read with the MIME decoder; replies are written the same way (lines of 76, "\n").
 */
final class SdkCipher {

    private final SecretKeySpec key;

    SdkCipher(String appKey) {
        if (appKey == null || appKey.length() < 4 || appKey.length() > 56) {
            throw new IllegalArgumentException("APP_KEY must be 4..56 characters for Blowfish");
        }
        this.key = new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "Blowfish");
    }

    /** Reads APP_KEY from the properties file (the app's developer_config.properties). */
    static String readAppKey(File propertiesFile) throws IOException {
        if (!propertiesFile.isFile()) {
            throw new IOException("SDK server: " + propertiesFile.getPath() + " not found (run from the project root)");
        }
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(propertiesFile), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        String key = p.getProperty("APP_KEY");
        if (key == null || key.trim().isEmpty()) {
            throw new IOException("SDK server: no APP_KEY in " + propertiesFile.getPath());
        }
        return key.trim();
    }

    String encrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] raw = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(raw);
    }

    String decrypt(String base64) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(base64.trim());
        Cipher c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(raw), StandardCharsets.UTF_8);
    }

    /**
     * Escapes every non-ASCII character of JSON text as \\uXXXX. Non-ASCII can only sit inside JSON
     * strings, so the text means the same; the client decodes the decrypted bytes with the
     * platform charset, and pure ASCII reads the same under any charset.
     */
    static String asciiJson(String json) {
        StringBuilder sb = new StringBuilder(json.length() + 16);
        for (int i = 0; i < json.length(); i++) {
            char ch = json.charAt(i);
            if (ch < 0x80) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }
}
