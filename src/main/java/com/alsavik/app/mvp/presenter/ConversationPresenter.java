/*
 * Loads conversation details and message pages and marks conversations read, sending each request
 * through ConversationModel and delivering results to ConversationView. Each method makes one
 * model call with a RequestCallback2 and, when it returns, calls one view method if the view is
 * not null. The read and message callbacks carry a success flag, while the detail callback
 * receives either the data or the error message.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.ConversationModel;

import t4.ConversationApi;
import t4.ConversationView;

import u4.RequestCallback2;

/**
 * 会话内容接口 Presenter
 */
public class ConversationPresenter extends BasePresenter<ConversationApi, ConversationView> {
    public ConversationPresenter(ConversationView view) {
        super(new ConversationModel(), view);
    }

    /**
     * 加载会话详情
     * 
     * @param requestId 会话ID
     * @param tag 会话类型
     */
    public void loadConversationDetail(long requestId, final String tag, final boolean loadMore) {
        // Both branches call onDetailLoaded with the same loadMore flag, so a failure's message
        // arrives where data would. loadMore is captured only to be echoed back.
        model.endCall(requestId, tag, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onDetailLoaded(data, loadMore);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onDetailLoaded(msg, loadMore);
                }
            }
        });
    }

    /**
     * 标记已读会话
     * 
     * @param requestId 会话ID
     * @param tag 会话类型
     * @param chatId 聊天ID
     */
    public void markConversationRead(long requestId, String tag, String chatId) {
        model.connectCall(requestId, tag, chatId, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onMarkReadResult(true, data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // An error code of -1 is dropped without notifying the view, and any other code is
                // reported with its message.
                if ((errorCode != -1) && (view != null)) {
                    view.onMarkReadResult(false, msg);
                }
            }
        });
    }

    /**
     * 加载会话消息列表
     * 
     * @param requestId 会话ID
     * @param pageSize 每页数量
     * @param cursor 游标
     * @param tag 会话类型
     */
    public void loadConversationMessages(long requestId, int pageSize, final String cursor, String tag) {
        model.createCall(requestId, pageSize, cursor, tag, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onMessagesLoaded(true, data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The same rule as for marking read applies here: errors with code -1 are not
                // reported to the view.
                if ((errorCode != -1) && (view != null)) {
                    view.onMessagesLoaded(false, msg);
                }
            }
        });
    }
}
