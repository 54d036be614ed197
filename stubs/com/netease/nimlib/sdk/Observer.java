// Stand-in for the NetEase IM SDK interface Observer, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

/** Receives the events of an observe...(observer, register) subscription, on the main thread. */
public interface Observer<T> {
    /**
     * Unlike the SDK's Observer, this one does not extend Serializable.
     */
    void onEvent(T event);
}
