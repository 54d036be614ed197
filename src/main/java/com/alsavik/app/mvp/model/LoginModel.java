/*
 * Runs the account requests for phone sign-in: sending a login or reset code, logging in by code
 * or by password, registering, resetting a password and checking whether a number is registered.
 * Each method builds a request on the shared HttpRequestManager instance from a MapKeys endpoint
 * and adds its fields as named parameters. It forwards the raw response string, or the error code
 * and message, to the RequestCallback2 without parsing. The class holds no state, so the caller
 * handles the order of calls, such as sending a code before logging in with it. Every request ends
 * with execute.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.LoginModelContract;

import u4.RequestCallback2;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

/**
 * Every method sends regionCode and phone together, so both parts of the number travel on each
 * endpoint.
 */
public class LoginModel extends BaseModel implements LoginModelContract {

    @Override
    public void sendLoginCode(String regionCode, String phone, String signature, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.SEND_LOGIN_CODE)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
                .addParam("deviceId", signature)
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
    public void loginByCode(String regionCode, String phone, String phoneCode, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.LOGIN_BY_CODE)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
                .addParam("code", phoneCode)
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
    public void register(String regionCode, String phone, String phoneCode, String password, String deviceId, int platform, String channel, String versionCode, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.REGISTER)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
                .addParam("code", phoneCode)
                .addParam("password", password)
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

    @Override
    public void sendResetCode(String regionCode, String phone, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.SEND_RESET_CODE)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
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
    public void resetPassword(String regionCode, String phone, String phoneCode, String password, final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.RESET_PASSWORD)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
                .addParam("code", phoneCode)
                .addParam("password", password)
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
    public void checkPhoneRegistered(String regionCode, String phone, final RequestCallback2 callback) {
        // The registered or unregistered answer exists only inside the raw response string, so the
        // caller has to parse it.
        HttpRequestManager.getInstance().url(MapKeys.CHECK_PHONE_REGISTERED)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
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
    public void loginByPassword(String regionCode, String phone, String password, String deviceId, int platform, String channel, String versionCode, final RequestCallback2 callback) {
        // This sends the same device fields as register, but without a code: the password alone
        // serves as the credential.
        HttpRequestManager.getInstance().url(MapKeys.LOGIN_BY_PASSWORD)
                .addParam("regionCode", regionCode)
                .addParam("phone", phone)
                .addParam("password", password)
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
