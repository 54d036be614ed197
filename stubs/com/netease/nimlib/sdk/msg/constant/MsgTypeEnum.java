// Stand-in for the NetEase IM SDK enum MsgTypeEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a message; getValue() is the number that IMMessageImpl.setMsgType(int) takes. */
public enum MsgTypeEnum {
    /**
     * This stub defines six types; the SDK enum also has others, such as video, location and file.
     */
    text(0), image(1), audio(2), tip(10), notification(5), custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type whose value is given, or null. */
    public static MsgTypeEnum typeOfValue(int value) {
        for (MsgTypeEnum type : values()) {
            if (type.value == value) return type;
        }
        // An unknown value gives null in this stub, unlike the SDK, whose typeOfValue returns
        // undef. So IMMessageImpl.setMsgType with an unknown value leaves msgType null.
        return null;
    }
}
