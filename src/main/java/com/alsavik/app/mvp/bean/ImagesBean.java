/*
 * Mutable Java bean for one media item, with a getter and setter pair for each field, so code can
 * build or edit items as well as read them from JSON. isVideo is stored as an int flag but exposed
 * only as a boolean.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/**
 * A photo or video of a user or post.
 */
public class ImagesBean implements Serializable {
    private int id;
    private String image;
    private String largeImage;
    private String resourcePath;
    private int width;
    private int height;
    /**
     * This raw flag sits behind isVideo() and setVideo(int); no getter returns it as an int.
     */
    private int isVideo;
    private boolean realPerson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Only 1 counts as a video, so 0, 2 or any other value returns false.
     */
    public boolean isVideo() {
        return isVideo == 1;
    }

    /**
     * Takes the raw int, not a boolean: setVideo(1) makes isVideo() return true, while setVideo(2)
     * makes it return false.
     */
    public void setVideo(int video) {
        this.isVideo = video;
    }

    public boolean getRealPerson() {
        return realPerson;
    }

    public void setRealPerson(boolean realPerson) {
        this.realPerson = realPerson;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
