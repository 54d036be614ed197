/*
 * Messaging-related data access using three mechanisms: HttpRequestManager requests for message
 * sending, list loading and text checks; JsonLogger for settings and gifts; and the NIM MsgService
 * for message history. loadKeyMap runs two GET requests as RxJava Singles, zips them into a map
 * keyed by the MapKeys constants, and reports to a MapCallback on the main thread. If the first
 * request fails, the zip fails with a CodeThrowable. If the second fails, an empty string replaces
 * its result, so the map is still built.
 */
package com.alsavik.app.mvp.model;

import android.app.Activity;

import com.base.common.mvp.BaseModel;
import com.alsavik.app.mvp.bean.CodeThrowable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import app.util.StringUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.IMRepository;

import u4.ListCallback;
import u4.MapCallback;
import u4.RequestCallback2;

import app.active.JsonLogger;

public class IMModel extends BaseModel implements IMRepository {

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(String aaid_code, final RequestCallback2 callback) {
        // aaid_code is substituted into the SEND_MESSAGE pattern and sent by GET, so the code
        // travels in the URL rather than in a body.
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.SEND_MESSAGE, aaid_code))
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
     * 加载全部列表
     */
    @Override
    public void loadAll(final RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(MapKeys.ALL_LIST)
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
     * 获取当前用户信息
     */
    @Override
    public void fetchCurrentUser(final RequestCallback2 callback) {
        // Delegates to JsonLogger.fetchSettings with the caller's callback; no request is built
        // here.
        JsonLogger.fetchSettings(callback);
    }

    /**
     * 文本检查
     */
    @Override
    public void checkText(String text, final RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(MapKeys.TEXT_CHECK)
                .addParam("text", text)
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
     * 发送礼物
     */
    @Override
    public void sendGift(Activity activity, String toUserId, int giftId, int price, final RequestCallback2 callback) {
        // The gift fields are joined into one query-style string: toUserId "9", giftId 3 and price
        // 50 give toUserId=9&giftId=3&number=50, so price fills the number field. The Activity is
        // passed along to JsonLogger.
        JsonLogger.sendGift(activity, "toUserId=" + toUserId + "&giftId=" + giftId + "&number=" + price, callback);
    }

    /**
     * 查询消息
     */
    @Override
    public void queryMessages(IMMessage imMessage, QueryDirectionEnum queryDirectionEnum, int anInt,
                              boolean aBoolean, final ListCallback callback) {
        // anInt and aBoolean are passed through to queryMessageListEx unchanged, with imMessage as
        // the anchor and queryDirectionEnum as the direction.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, queryDirectionEnum, anInt, aBoolean)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Success needs both a 200 code and no exception. Any other code, or an
                        // exception together with 200, calls the no-argument onError, so the
                        // caller gets neither the code nor the cause.
                        if (code == 200 && exception == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * 加载键映射
     */
    @Override
    public Single<Map<String, String>> loadKeyMap(String parameter, final MapCallback callback) {
        // Single.create defers each request until subscription, so nothing is sent, and the
        // MapCallback never fires, until the returned Single is subscribed.
        Single<String> observable1 = Single.create(
                resultCallback -> fetchWithFirstKey(parameter, resultCallback));
        Single<String> observable2 = Single.create(
                resultCallback -> fetchWithSecondKey(parameter, resultCallback));
        // zip waits for both results, for example "abc" and "" when the second request failed, and
        // buildKeyMap pairs them. Work subscribes on the io scheduler, and doOnSuccess or
        // doOnError then reports on the main thread.
        return Single.zip(observable1, observable2, (result1, result2) ->
                buildKeyMap(result1, result2)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(callback::onSuccess)
                .doOnError(thr -> dispatchError(callback, thr));
    }

    /**
     * Emits the raw response string on success. On error it wraps the code and message in a
     * CodeThrowable, so dispatchError can recover the server code.
     */
    public static void fetchWithFirstKey(String param, SingleEmitter resultCallback) throws Exception {
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.FIRST_KEY, param))
                .success(resultCallback::onSuccess)
                .error((code, msg) -> failWithCode(resultCallback, code, msg))
                .build()
                .get();
    }

    /**
     * Mirrors fetchWithFirstKey on the SECOND_KEY pattern, but its error path emits success, so a
     * server error here does not fail the zip.
     */
    public static void fetchWithSecondKey(String param, SingleEmitter resultCallback) throws Exception {
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.SECOND_KEY, param))
                .success(resultCallback::onSuccess)
                // 第二个请求失败时以空结果继续
                .error((code, msg) -> succeedEmpty(resultCallback, code, msg))
                .build()
                .get();
    }

    public static void failWithCode(SingleEmitter resultCallback, int code, String message) {
        resultCallback.onError(new CodeThrowable(code, message));
    }

    /**
     * The code and message are dropped, and only an empty string is emitted in place of a result.
     */
    public static void succeedEmpty(SingleEmitter resultCallback, int code, String message) {
        resultCallback.onSuccess("");
    }

    /**
     * The MapKeys pattern constants double as the map keys, so entries are looked up by the same
     * strings used to build the two URLs. A new HashMap is returned on each call.
     */
    public static Map<String, String> buildKeyMap(String str1, String str2) throws Exception {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(MapKeys.FIRST_KEY, str1);
        resultMap.put(MapKeys.SECOND_KEY, str2);
        return resultMap;
    }

    /**
     * A CodeThrowable keeps its server code; any other Throwable is reported with code -1 and its
     * message, which may be null.
     */
    public static void dispatchError(MapCallback mapCallback, Throwable throwable) throws Exception {
        if (throwable instanceof CodeThrowable) {
            mapCallback.onError(((CodeThrowable) throwable).getErrorCode(), throwable.getMessage());
        } else {
            mapCallback.onError(-1, throwable.getMessage());
        }
    }

}
