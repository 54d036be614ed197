/*
 * Plain getter and setter pairs with no checks, so unset numbers stay 0 and strings stay null.
 * RelDynActivity fills one per picked media, turns the list into JSON and URL-encodes it into the
 * files parameter, then pairs the returned tokens with the media by position.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/**
 * Describes a file to upload, sent in a request for upload tokens.
 */
public class QiNiuTokenPushBean implements Serializable {
    private String md5;
    private String name;
    private long size;
    private int width;
    private int height;
    private long duration;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
