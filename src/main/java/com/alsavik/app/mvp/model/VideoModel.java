/*
 * Handles video requests. Detail loading and upload delegate to the JsonLogger helpers that
 * RelDynModel also uses, while the list and single-file requests are built here on
 * HttpRequestManager. Raw responses and error codes pass to the caller's RequestCallback2
 * unchanged. The list request ends with executeAsync and the file request with execute.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.VideoModelContract;

import u4.RequestCallback2;

import app.active.JsonLogger;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

public class VideoModel extends BaseModel implements VideoModelContract {


    @Override
    public void loadVideoDetail(String videoId, RequestCallback2 callback) {
        // The video id goes to JsonLogger.postFiles, the same helper that
        // RelDynModel.loadDynamicDetail calls with a post id.
        JsonLogger.postFiles(videoId, callback);
    }

    @Override
    public void uploadVideo(String videoFileName, String base64Image, String userId, RequestCallback2 callback) {
        // The video file name fills the file-name slot of JsonLogger.upload, next to the base64
        // image and the user id.
        JsonLogger.upload(videoFileName, base64Image, userId, callback);
    }


    @Override
    public void loadVideoList(final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.VIDEO_LIST)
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
    public void loadVideoFile(int fileId, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.VIDEO_FILE)
                .addParam("fileId", fileId)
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
