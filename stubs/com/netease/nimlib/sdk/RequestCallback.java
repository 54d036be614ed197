// Stand-in for the NetEase IM SDK interface RequestCallback, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

/** The answer to an asynchronous call, given on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
