/*
 * Links an InteractiveMessageView to a new InteractiveMessageModel. Each public method forwards
 * its arguments to one model call and, if a view is set, routes the callback outcome to a matching
 * view method. The calls share no state, and only loadNotices ignores failures.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.InteractiveMessageModel;

import t4.InteractiveMessageView;
import t4.InteractiveMessageRepository;

import u4.RequestCallback2;

public class InteractiveMessagePresenter extends BasePresenter<InteractiveMessageRepository, InteractiveMessageView> {

    public InteractiveMessagePresenter(InteractiveMessageView iView) {
        super(new InteractiveMessageModel(), iView);
    }

    public void loadNotices() {
        model.loadNotices(new RequestCallback2() {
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
     * requestId is not sent with the text; it is only echoed back in onQueryResult so the view can
     * tell which query finished.
     */
    public void queryByCode(String content, int requestId) {
        model.sendTextMessage(content, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onQueryResult(true, result, requestId);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onQueryResult(false, msg, requestId);
                }
            }
        });
    }

    public void submitResult(int type, String content) {
        model.syncMessages(type, content, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onSubmitResult(true, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Unlike the other handlers here, a failure passes an empty string rather than
                    // the error message, so the view only learns that the call failed.
                    view.onSubmitResult(false, "");
                }
            }
        });
    }

    public void updateStatusById(int id) {
        model.loadTabMessages(id, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // The id comes before the text here, unlike the flag, text, id order of
                    // onQueryResult; on failure the text is the error message.
                    view.onStatusUpdated(true, id, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onStatusUpdated(false, id, msg);
                }
            }
        });
    }
}
