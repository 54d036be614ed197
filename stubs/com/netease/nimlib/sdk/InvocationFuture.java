// Stand-in for the NetEase IM SDK interface InvocationFuture, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

/** The pending result of a service call; the callback is answered on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<? super T> callback);
}
