/*
 * Loads and sends interaction messages through four requests. Each request is built on the shared
 * HttpRequestManager instance from a MapKeys endpoint, with an optional body or parameters. A
 * success and error callback pair forwards either the raw response string or the error code and
 * message, unchanged, to the caller's RequestCallback2. No state is kept between calls, so they
 * can be made in any order, and the caller parses the response. Tab loading and text sending end
 * with execute, while notices and sync end with executeAsync.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.InteractiveMessageRepository;

import u4.RequestCallback2;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import app.util.AppLog;

/**
 * @description: 互动消息 model
 */
public class InteractiveMessageModel extends BaseModel implements InteractiveMessageRepository {

    @Override
    public void loadTabMessages(int tab, final RequestCallback2 callback) {
        // The tab goes in as a form-style body string rather than a named parameter, so tab 2
        // sends the body "tab=2".
        HttpRequestManager.getInstance().url(MapKeys.TAB_MESSAGES)
                .setBody("tab=" + tab)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().execute();
    }

    @Override
    public void sendTextMessage(String txt, final RequestCallback2 callback) {
        // The text is sent under the key "text" exactly as given, with no trimming or empty check
        // in this method.
        HttpRequestManager.getInstance().url(MapKeys.SEND_TEXT_MESSAGE)
                .addParam("text", txt)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().execute();
    }

    @Override
    public void loadNotices(final RequestCallback2 callback) {
        // This request adds no body or parameters, so only the endpoint decides what comes back.
        HttpRequestManager.getInstance().url(MapKeys.NOTICES)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().executeAsync();
    }

    @Override
    public void syncMessages(int tab, String lastUpdatedAt, final RequestCallback2 callback) {
        // The log call runs before the request on every call, so each sync records its tab and
        // timestamp even if the request later fails.
        AppLog.logDefaultError("通知消息tab=" + tab + "  lastUpdatedAt=" + lastUpdatedAt);
        HttpRequestManager.getInstance().url(MapKeys.SYNC_MESSAGES)
                .addParam("tab", String.valueOf(tab))
                .addParam("lastUpdatedAt", lastUpdatedAt)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().executeAsync();
    }
}
