/*
 * Call-session requests: createCall, connectCall and endCall each post to their own MapKeys
 * endpoint and pass the result string or error straight through. createCall and connectCall both
 * carry the app id and token under the videoEncoder and videoDecoder field names and turn the
 * request's auth flag off, while endCall keeps the default. The model keeps no state, so the
 * create, connect and end order is left to callers.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;
import com.alsavik.app.utils.UrlUtils;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.ConversationApi;

import u4.RequestCallback2;

public class ConversationModel extends BaseModel implements ConversationApi {

    /**
     * 创建呼叫
     */
    @Override
    public void createCall(long toUserId, int callType, String appid, String token,
                           final RequestCallback2 callback) {
        // toUserId and callType go in as named parameters, so the request manager encodes them,
        // unlike the hand-built bodies of endCall and connectCall.
        HttpRequestManager.getInstance()
                .url(MapKeys.CALL_CREATE)
                .setNeedAuth(false)
                .addParam("toUserId", toUserId)
                .addParam("type", callType)
                .addParam("videoEncoder", appid)
                .addParam("videoDecoder", token)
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
     * 结束呼叫
     */
    @Override
    public void endCall(long callId, String reason, final RequestCallback2 callback) {
        // endCall sends no explicit auth setting, so it keeps whatever default the request manager
        // applies.
        HttpRequestManager.getInstance()
                .url(MapKeys.CALL_END)
                .body("callId=" + callId + "&reason=" + reason)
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
     * 连接呼叫
     */
    @Override
    public void connectCall(final long id, String appId, String token, final RequestCallback2 callback) {
        // Uses the same field names as createCall. The values are form-encoded, so a token holding
        // '+', '=' or '/' reaches the server unchanged.
        String body = "callId=" + id + "&videoEncoder=" + UrlUtils.encode(String.valueOf(appId))
                + "&videoDecoder=" + UrlUtils.encode(String.valueOf(token));
        // String.valueOf earlier turns a null appId or token into the text "null" rather than
        // throwing. The prepared body is then posted with the auth flag off.
        HttpRequestManager.getInstance()
                .url(MapKeys.CALL_CONNECT)
                .body(body)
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
                .post();
    }
}
