/*
 * Connects an AudioRecordListener view to a new IMModel. Each public method starts one model
 * request and passes a callback that forwards the outcome to one view method. Nothing is stored
 * between calls, so the methods may be called in any order. Every callback checks view for null
 * first, so a result that arrives with no view set is dropped. Only sendMessage and sendRequest
 * report failures to the view.
 */
package com.alsavik.app.mvp.presenter;

import android.app.Activity;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.IMModel;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;
import java.util.Map;

import r4.MapKeys;

import t4.AudioRecordListener;
import t4.IMRepository;

import u4.ListCallback;
import u4.MapCallback;
import u4.RequestCallback2;

public class IMPresenter extends BasePresenter<IMRepository, AudioRecordListener> {

    public IMPresenter(AudioRecordListener view) {
        super(new IMModel(), view);
    }

    public void fetchUserMap(String userId, boolean flag) {
        // loadKeyMap delivers its data through the MapCallback. The returned stream is subscribed
        // with consumers that ignore both values and errors, and the subscription is handed to
        // addDisposable so the base class holds it.
        addDisposable(model.loadKeyMap(userId, new MapCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (view != null) {
                    // Map.get returns null for an absent key, so showUserMap can receive null for
                    // either value; flag is passed through unchanged.
                    view.showUserMap(result.get(MapKeys.KEY_PRIMARY), result.get(MapKeys.KEY_SECONDARY), flag);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }).subscribe(result -> { }, error -> { }));
    }

    public void loadMessages() {
        model.loadAll(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.showMessages(result);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public void loadData() {
        model.fetchCurrentUser(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.showNotices(result);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Passes anchor, direction, limit and asc to queryMessages as they are. The resulting list
     * goes to showHistory, and a failure, which carries no code or message, is ignored.
     */
    public void loadHistoryMessages(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        model.queryMessages(anchor, direction, limit, asc, new ListCallback() {

            @Override
            public void onSuccess(List<IMMessage> result) {
                if (view != null) {
                    view.showHistory(result);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * index is not sent to the model; it is only echoed back in onSendResult so the view can match
     * the outcome to its caller. Success passes the model's result, and failure passes the error
     * message and drops the code.
     */
    public void sendMessage(String content, int index) {
        model.sendMessage(content, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onSendResult(true, result, index);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onSendResult(false, msg, index);
                }
            }
        });
    }

    public void sendRequest(String content, boolean flag) {
        model.checkText(content, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onRequestResult(true, result, flag);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestResult(false, msg, flag);
                }
            }
        });
    }

    public void requestForActivity(Activity activity, String content, int msgCode, int position) {
        model.sendGift(activity, content, msgCode, position, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.showResult(result, msgCode);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

}
