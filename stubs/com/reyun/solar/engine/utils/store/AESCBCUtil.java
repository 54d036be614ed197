// Stand-in written for this project: the analytics SDK's distinct-id encoder, written from its
// caller app.device.DeviceUtil.initDistinctId (not from any vendor source). encode is AES/CBC
// (JDK javax.crypto) with a fixed key and IV, so the same device id always gives the same result;
// encrypt is a one-way MD5 digest of that. Both answer "" on failure, which the caller reports.
package com.reyun.solar.engine.utils.store;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCBCUtil {
    private AESCBCUtil() {
    }

    public static String encode(String plain) {
        if (plain == null || plain.isEmpty()) return "";
        try {
            byte[] seed = MessageDigest.getInstance("SHA-256").digest(AESCBCUtil.class.getName().getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16], iv = new byte[16];
            System.arraycopy(seed, 0, key, 0, 16);
            System.arraycopy(seed, 16, iv, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return hex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String source) {
        if (source == null || source.isEmpty()) return "";
        try {
            return hex(MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
