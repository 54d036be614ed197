/*
 * Runs the two phone-login requests and forwards the raw response, or the error code and message,
 * to the caller's RequestCallback2 without parsing. The SMS code request puts the number in the
 * URL path. The device upload sends token, device and build details as named parameters. Nothing
 * is stored between calls, and both requests end with execute.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.LoginForPhoneRepository;

import u4.RequestCallback2;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

/**
 * @description: 手机登录model
 */
public class LoginForPhoneModel extends BaseModel implements LoginForPhoneRepository{

    @Override
    public void requestSmsCode(String phoneNumber, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.REQUEST_SMS_CODE)
                .appendPath(phoneNumber)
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
    public void uploadDeviceInfo(String token, String deviceId, int platform, String channel, String versionCode, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.UPLOAD_DEVICE_INFO)
                .addParam("token", token)
                .addParam("deviceId", deviceId)
                .addParam("platform", platform)
                .addParam("channel", channel)
                .addParam("appVersion", versionCode)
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
