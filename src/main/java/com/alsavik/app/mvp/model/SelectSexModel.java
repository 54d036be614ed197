/*
 * Sends the chosen sex to the UPDATE_SEX endpoint and forwards the raw response, or the error code
 * and message, to the caller's RequestCallback2.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.SelectSexModelContract;

import u4.RequestCallback2;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

public class SelectSexModel extends BaseModel implements SelectSexModelContract {
    @Override
    public void updateSex(String sex, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.UPDATE_SEX)
                .setBody(sex)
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
