// Stand-in for the NetEase IM SDK class FileAttachment, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An attachment backed by a file: a local path (after sending or downloading) and a remote url.
 * Its JSON uses the keys url, name, size, ext and md5, the same as the app's websocket bodies.
 */
public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;
    private long size;
    private String displayName;
    private String extension;
    private String md5;
    private String nosTokenSceneKey;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNosTokenSceneKey(String nosTokenSceneKey) {
        this.nosTokenSceneKey = nosTokenSceneKey;
    }

    /** Adds the fields of a subclass. */
    protected void save(JSONObject json) throws JSONException {
    }

    /** Reads the fields of a subclass. */
    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("name", displayName);
            json.put("size", size);
            json.put("ext", extension);
            json.put("md5", md5);
            if (!send) json.put("path", path);
            save(json);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills this attachment from toJson's form; returns this. */
    public FileAttachment fromJson(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            size = json.optLong("size");
            extension = json.optString("ext", null);
            md5 = json.optString("md5", null);
            path = json.optString("path", null);
            load(json);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an attachment: " + attach, e);
        }
    }
}
