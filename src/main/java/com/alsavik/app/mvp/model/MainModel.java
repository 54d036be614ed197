/*
 * Loads home-page data and a user's profile. Both requests forward the raw response or error to
 * the caller's RequestCallback2 and end with executeAsync. The profile request builds its path by
 * formatting the user id into the USER_PROFILE template instead of adding parameters.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.MainModelContract;

import u4.RequestCallback2;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import app.util.StringUtils;

/**
 * @description: 首页 model
 */
public class MainModel extends BaseModel implements MainModelContract{

    @Override
    public void loadHome(final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.HOME)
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
    public void loadUserProfile(Long uid, final RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .request(StringUtils.format(MapKeys.USER_PROFILE, uid))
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
