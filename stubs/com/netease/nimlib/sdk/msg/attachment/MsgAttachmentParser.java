// Stand-in for the NetEase IM SDK interface MsgAttachmentParser, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.attachment;

/** Turns the JSON of a custom message back into the app's attachment; registered with MsgService. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
