/*
 * Handles requests for dynamic posts. Detail loading and publishing delegate to JsonLogger, while
 * the list request is built here on HttpRequestManager with caching turned off. Results reach the
 * caller's RequestCallback2 without parsing, and nothing is stored between calls.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.RelDynModelContract;

import u4.RequestCallback2;

import app.active.JsonLogger;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

public class RelDynModel extends BaseModel implements RelDynModelContract {
    @Override
    public void loadDynamicDetail(String dongtaiId, RequestCallback2 callback) {
        // The id goes to JsonLogger.postFiles, the same helper that VideoModel.loadVideoDetail
        // calls.
        JsonLogger.postFiles(dongtaiId, callback);
    }

    /**
     * Uploads the file at the first path with the key and token it was registered with (JsonLogger.uploadFile).
     */
    @Override
    public void publishDynamic(String fileName, String base64Image, String userId, RequestCallback2 callback) {
        // The three arguments go to JsonLogger.upload in order and unchanged;
        // VideoModel.uploadVideo makes the same call.
        JsonLogger.upload(fileName, base64Image, userId, callback);
    }

    @Override
    public void loadDynamicList(String pageNum, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.DYNAMIC_LIST)
                .setBody(pageNum)
                .setCacheEnabled(false)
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
}
