// Stand-in for the NetEase IM SDK enum RecordType, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.media.record;

/** Audio format of a recording. */
public enum RecordType {
    AAC
}
