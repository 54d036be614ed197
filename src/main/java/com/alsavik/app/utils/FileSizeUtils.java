/*
 * Measures files, directory trees and content URIs in bytes and expresses the total either as a
 * whole count of bytes, KB, MB or GB, or as text with two decimals. getFileSize picks the source
 * by a leading slash: paths are summed through getDirectoryLength and getFileLength, other strings
 * by reading the stream. It then scales the count with convertUnit.
 */
package com.alsavik.app.utils;

import android.net.Uri;
import android.util.Log;

import com.base.common.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {
	/**
	  * 将字节数换算成指定单位的大小
	  * 
	  * @param format
	  *            1字节，2KB，3MB，4GB，其它返回0
	  * @return long值的大小
	  */
	public static long convertUnit(long file_size, int format) {
	    DecimalFormat df = new DecimalFormat("#.00");
	    // Integer division truncates: 1536 bytes gives 1 with format 2, and 1048575 bytes gives 0
	    // with format 3.
	    switch (format) {
	        case 1:
	            break;
	        case 2:
	            file_size = file_size / 1024;
	            break;
	        case 3:
	            file_size = file_size / (1024 * 1024);
	            break;
	        case 4:
	            file_size = file_size / (1024 * 1024 * 1024);
	            break;
	        default:
	            file_size = 0;
	            break;
	    }
	    return file_size;

	}
	
    /**
     * 取得文件夹大小
     */
    public static long getDirectoryLength(File f) throws Exception {
    	long size = 0;
        // listFiles returns null when f is not a readable directory. Reading its length then
        // throws, and getFileSize turns that exception into 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Recurses into subdirectories, so the total covers every nested file, and the
                // recursion goes as deep as the tree.
                size = size + getDirectoryLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 获取文件指定文件的指定单位的大小
     *
     * @param uri
     * @param format 格式1字节2KB3MB4GB
     * @return long值的大小
     */
    public static long getFileSize(String uri, int format) {
        long file_size;
        try {
            // A leading slash means a filesystem path; anything else, such as a content URI
            // string, goes through the ContentResolver. A null uri throws here and ends as 0, like
            // any other failure.
            if(uri.startsWith("/")){
            	File file = new File(uri);
            	if (file.isDirectory()) {
                    file_size = getDirectoryLength(file);   /*目录的处理方法*/
                } else {
                    file_size = getFileLength(file);   /*文件的处理方法*/
                }
            }else{
    			// The size is found by counting every byte of the stream, which is then closed.
    			InputStream in = BaseApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(uri));
    			try {
    				file_size = 0;
    				byte[] buf = new byte[8192];
    				int n;
    				while ((n = in.read(buf)) != -1) {
    					file_size += n;
    				}
    			} finally {
    				in.close();
    			}
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
            // Any failure yields 0, which convertUnit keeps at 0 in every unit.
            file_size = 0;
        }
        file_size  = convertUnit(file_size,format);
        return file_size;

    }
    
    /**
     * Picks the unit from the size and prints two decimals: 1536 gives 1.50KB, 5 gives 5.00B, and
     * 3221225472 gives 3.00GB.
     */
    public static String formatSize(long sizeInBytes) {
    	DecimalFormat df = new DecimalFormat("#.00");
        if (sizeInBytes == 0) {
          return "0B";
        }
        if (sizeInBytes < 1024) {
          return df.format((double)sizeInBytes) + "B";
        }
        if (sizeInBytes < 1024*1024) {
        	return df.format((double)sizeInBytes/1024) + "KB";
        }
        if (sizeInBytes < 1024*1024*1024) {
        	return df.format((double)sizeInBytes/(1024*1024) ) + "MB";
        }
        if (sizeInBytes >= 1024*1024*1024) {
        	return df.format((double)sizeInBytes/(1024*1024*1024) ) + "GB";
        }
        return "0B";
      }


    /**
     * 取得文件大小
     */
    public static long getFileLength(File f) throws Exception {
    	long size = 0;
    	if (f.exists()) {
    		size = f.length();
        } else {
        	// A missing path gives 0.
        	Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
}
