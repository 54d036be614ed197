/*
 * Computes an HMAC-MD5 digest of a string and renders it as lowercase hex, and also provides two
 * accessors that build fixed strings from byte arrays. If the encoding, key or algorithm setup
 * fails, the error goes to the SDK event store and the method returns null instead of throwing.
 */
package app.device;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.context.SdkGlobal;

public final class HmacUtil {
    /**
     * Decodes the byte array with the platform default charset and builds a new String on every
     * call.
     */
    public static String getConstantOne() {
        byte[] b = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82, 95, 75, 69, 89, 95, 49};
        return new String(b);
    }

    public static String getConstantTwo() {
        byte[] b = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82, 95, 75, 69, 89, 95, 50};
        return new String(b);
    }

    public static String hmacMd5Hex(String value, String key) {
        String result = null;
        try {
            // The key is encoded as UTF-8 and the value as ASCII. A null key or value throws
            // NullPointerException, which the catch below does not handle.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(keySpec);
            byte[] bytes = mac.doFinal(value.getBytes("ASCII"));
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 255 maps the signed byte to 0–255, so -1 becomes "ff". A single
                // digit such as "a" is padded to "0a", giving 32 characters for MD5's 16 bytes.
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            result = hash.toString();
            return result;
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeSecurityUtils", "get hmac failed");
            // result is still null here because it is only assigned after hashing succeeds.
            return result;
        }
    }
}
