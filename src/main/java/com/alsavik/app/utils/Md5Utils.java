/*
 * Computes the MD5 digest of a file path or a content URI by reading it in 1024-byte chunks. The
 * 16-byte result goes through bytesToHex and comes back as 32 lowercase hex characters. Every
 * failure, and a null path, gives null instead of an exception.
 */
package com.alsavik.app.utils;

import android.net.Uri;
import android.util.Log;

import com.base.common.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    /*
     * 把字节数组转成十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5StrBuff = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (bytes != null && bytes.length > 0) {
            for (byte aByte : bytes) {
                // Masking with 0xFF stops sign extension: byte -1 would print as ffffffff, but
                // masked it gives ff. Single digits get a leading zero, so 0x0a becomes 0a.
                String tempStr = Integer.toHexString(0xFF & aByte);
                if (tempStr.length() < 2) {
                    md5StrBuff.append(0);
                }
                md5StrBuff.append(tempStr);
            }
            return md5StrBuff.toString();
        } else {
            return null;
        }
    }

    /**
     * 计算文件MD5值
     */
    public static String getMd5(final String path) {
        String ret = null;

        if (path == null) {
            return ret;
        }

        // A leading slash selects the file path; any other string is parsed as a URI and opened
        // through the ContentResolver.
        if (path.startsWith("/")) {
            // 如果path路径起始位是/，则按照file来计算md5
            File file = new File(path);
            ret = getMd5ForFile(file);
        } else {
            // 否则按照uri来计算md5
            int i = 0;
            MessageDigest messageDigest;
            byte[] bytes = new byte[1024];
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                InputStream fis = BaseApplication.getAppContext().getContentResolver()
                        .openInputStream(Uri.parse(path));
                while ((i = fis.read(bytes, 0, 1024)) != -1) {
                    // Only the i bytes actually read are hashed, so a short last chunk adds no
                    // stale buffer bytes.
                    messageDigest.update(bytes, 0, i);
                }
                fis.close(); // 关闭文件流
            } catch (Exception e) {
                Log.e("FileMd5Util", "Exception", e);
                e.printStackTrace();
                return ret;
            }
            byte[] result = messageDigest.digest();
            ret = bytesToHex(result);
        }
        return ret;
    }

    public static String getMd5ForFile(File file) {
        int i = 0;
        MessageDigest messageDigest;
        String ret = null;
        // Missing paths and directories return null before any digest is made.
        if (!file.isFile()) {
            return ret;
        }
        byte[] bytes = new byte[1024];
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            while ((i = fis.read(bytes, 0, 1024)) != -1) {
                messageDigest.update(bytes, 0, i);
            }
            fis.close(); // 关闭文件流
        } catch (Exception e) {
            Log.e("FileMd5Util", "Exception", e);
            e.printStackTrace();
            return ret;
        }
        byte[] result = messageDigest.digest();
        ret = bytesToHex(result);
        return ret;
    }
}
