/*
 * An abstract IM message attachment whose JSON form comes from packData, which toJson returns.
 */
package com.alsavik.app.im.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM messages (gifts, calls): a subclass packs its fields into the JSON
 * the message carries and reads them back from it.
 */
public abstract class CustomAttachment implements MsgAttachment {

    public CustomAttachment() {
    }

    public abstract String packData();

    public abstract void parseData(String content);

    @Override
    public String toJson(boolean send) {
        // The same packData string is returned for either value of send.
        return packData();
    }
}
