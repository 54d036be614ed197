/*
 * Account-related HTTP calls built on the shared HttpRequestManager builder: verifyToken posts a
 * token, and fetchStatus issues a GET. Both forward the raw response string, or the error code and
 * message, unchanged to the caller's RequestCallback2. The model holds no state, and each call
 * builds and sends a fresh request.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.AccountSafeApi;

import u4.RequestCallback2;

public class AccountSafeModel extends BaseModel implements AccountSafeApi {

    /**
     * 提交 token 进行校验
     */
    @Override
    public void verifyToken(String token, final RequestCallback2 callback) {
        // post() is invoked on what build() returns, so the request goes out only after the token
        // parameter and both callbacks are attached.
        HttpRequestManager.getInstance()
                .url(MapKeys.ACCOUNT_VERIFY)
                .addParam("token", token)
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
                .post();
    }

    // 账号安全相关

    /**
     * 获取账号状态信息
     */
    @Override
    public void fetchStatus(final RequestCallback2 callback) {
        // Unlike verifyToken, this attaches no parameters and sends a GET to ACCOUNT_STATUS.
        HttpRequestManager.getInstance()
                .url(MapKeys.ACCOUNT_STATUS)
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
