/*
 * Encrypts strings with an embedded RSA public key and returns the ciphertext as single-line
 * Base64. The key text becomes a PublicKey once, when the class loads, and every encrypt call
 * reuses it. If that parse fails, the field stays null and each encrypt returns an empty string.
 */
package com.alsavik.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * Base64 text of the X.509-encoded key structure that X509EncodedKeySpec expects.
     */
    private static final String publicKeyText = "MIIBIjANBgkqhkiG" +
            "9w0BAQEFAAOCAQ8AMIIBCgKCAQEApElytX9laa0zn9zHUjbIQ9caEz" +
            "SqC4j6sl+ud+dTtvApp4OibxyZKPtpPdTDbh04WL5cRooU9tQirFe1" +
            "5WsV8Wi/UDaGnPpvcyCXlQHf1IikoHR1RTfLVNHfEc3Cgcsso8hx8q" +
            "vH7Y75V/HfACDbkLz0u0a8xfEeFWyRdUwM66iqa+3WnfsOiEQBth2R" +
            "Xlkd1olOHKryOt7JiCM2OklJWG7VH3i2HNhaO7U6DFNGxgc+5Ty9EH" +
            "zbeckPqXctBjbOM7LEJ11u2XW0E9S03xhxI49Zjr7TRSxVfHvwVlUt" +
            "GnvyjdvyT6rrRKbx/crXLMaaIU8LAcyItJx+rxsnbjFDCwIDAQAB";
    public static final PublicKey publicKey = getPublicKey();

    private static PublicKey getPublicKey() {
        PublicKey publicKey = null;
        try {
            X509EncodedKeySpec pubKS = new X509EncodedKeySpec(Base64.decode(publicKeyText, Base64.DEFAULT));

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 生成公钥
            publicKey = keyFactory.generatePublic(pubKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * 使用公钥加密.
     */
    public static String encrypt(String data) {
        StringBuilder result = new StringBuilder();
        try {
            // 对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            result.append(base64(bytes));
        } catch (Exception e) {
            // On any failure the builder is still empty, so callers get an empty string, never
            // null.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 对二进制数据进行base64编码,返回字符串
     */
    private static String base64(byte[] data) {
        // NO_WRAP keeps the output on one line with no inserted newlines.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
