/*
 * A Serializable data holder that pairs a notification type with a nested Data holding an id and a
 * url. It has getters only, and any field that is never set reads as null.
 */
package com.alsavik.app.im.custom;

import java.io.Serializable;

/**
 * Content of a system notification: its type ("post", "user", "web", "system", "call/dial") and
 * what it points at.
 */
public class SystemNoticeBean implements Serializable {
    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
