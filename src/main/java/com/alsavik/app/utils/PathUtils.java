/*
 * Returns the text after the last slash: a/b/c.txt gives c.txt, a trailing slash gives an empty
 * string, and no slash gives null.
 */
package com.alsavik.app.utils;

/**
 * 路径相关工具类
 */

public class PathUtils {
    public static String getFileName(String absPath) {
        String ret = null;
        int end = absPath.lastIndexOf("/");
        if (end != -1) {
            ret = absPath.substring(end + 1);
        }
        return ret;
    }
}
