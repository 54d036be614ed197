/*
 * Requests around the end of a video session: verifying a billing purchase with the server, ending
 * a video by id, and reading a status. Each method builds one HttpRequestManager request and
 * passes the outcome to the RequestCallback2, with no state kept between calls.
 */
package com.alsavik.app.mvp.model;

import com.android.billingclient.api.Purchase;
import com.base.common.mvp.BaseModel;

import app.util.StringUtils;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.FakeVideoEndApi;

import u4.RequestCallback2;

public class FakeVideoEndModel extends BaseModel implements FakeVideoEndApi {

    /**
     * 验证购买
     */
    @Override
    public void verifyPurchase(Purchase purchase, final RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(MapKeys.VERIFY_PURCHASE)
                .addParam("token", purchase.getPurchaseToken())
                .addParam("productId", purchase.getProducts().get(0))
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

    /**
     * 结束视频
     */
    @Override
    public void endVideo(long id, final RequestCallback2 callback) {
        // The id is formatted into VIDEO_END and sent as a GET with the auth flag off, like the
        // create and connect call endpoints in ConversationModel.
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.VIDEO_END, id))
                .setNeedAuth(false)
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

    /**
     * 获取假视频状态
     */
    @Override
    public void fetchStatus(final RequestCallback2 callback) {
        // Has the same method name as AccountSafeModel.fetchStatus but reads a different endpoint,
        // FAKE_VIDEO_STATUS, with no parameters.
        HttpRequestManager.getInstance()
                .url(MapKeys.FAKE_VIDEO_STATUS)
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
