// Stand-in for the NetEase IM SDK interface OnPlayListener, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.media.player;

/** The course of a playback, on the main thread; positions are in milliseconds. */
public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long currentPosition);
}
