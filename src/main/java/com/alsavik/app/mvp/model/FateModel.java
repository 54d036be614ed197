/*
 * A single call that GETs the FATE_LIST endpoint with no parameters and passes the response
 * string, or the error code and message, to the caller's RequestCallback2.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.FateApi;

import u4.RequestCallback2;

public class FateModel extends BaseModel implements FateApi {

    /**
     * 获取缘分列表
     */
    @Override
    public void fetchFates(final RequestCallback2 callback) {
        // No paging or filter parameters are attached, so the endpoint alone decides what the list
        // contains.
        HttpRequestManager.getInstance()
                .url(MapKeys.FATE_LIST)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                })
                .build()
                .get();
    }
}
