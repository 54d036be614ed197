// Stand-in for the NetEase IM SDK enum DirCacheFileType, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.misc;

/** The cache folders (under the app cache, "nim/<name>") that MiscService measures and clears. */
public enum DirCacheFileType {
    THUMB, IMAGE, AUDIO, LOG, OTHER
}
