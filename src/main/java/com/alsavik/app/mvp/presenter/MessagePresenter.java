/*
 * Loads message-screen data through MessageModel. Two of the requests, contacts and the
 * conversation summary, return a string and report a success flag together with either the body or
 * the error message. The third pages through recent contacts: it passes the anchor contact,
 * direction and count to the model, asks the NIM UserService to fetch profile info for every
 * returned contact, and then hands the list to the view.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.MessageModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import t4.MessageModelContract;
import contract.MessageViewContract;

import u4.RecentContactsCallback;
import u4.RequestCallback2;

public class MessagePresenter extends BasePresenter<MessageModelContract, MessageViewContract> {
    public MessagePresenter(MessageViewContract view) {
        super(new MessageModel(), view);
    }

    public void loadMessageList() {
        model.loadContacts(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    view.onMessageListLoaded(true, result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (null != view) {
                    view.onMessageListLoaded(false, errorMsg);
                }
            }
        });
    }

    /**
     * RecentContactsCallback only has onResult, so this path always reports true and has no error
     * branch.
     */
    public void loadRecentContacts(RecentContact recentContact, QueryDirectionEnum direction, int count) {
        model.queryRecentContacts(recentContact, direction, count, new RecentContactsCallback() {
            @Override
            public void onResult(List<RecentContact> recents) {
                // Contact ids are collected in list order. For example, three recents produce one
                // fetchUserInfo call with three ids, and an empty result still issues the call
                // with an empty list. The fetch is started even when the view is null, and its
                // completion is not awaited before the view is notified.
                List<String> accounts = new ArrayList<>();
                for (int i = 0; i < recents.size(); i++) {
                    accounts.add(recents.get(i).getContactId());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);

                if (view != null) {
                    view.onRecentContactsLoaded(true, recents);
                }
            }
        });
    }

    public void loadMessageSummary() {
        model.loadConversationList(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onSummaryLoaded(true, result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onSummaryLoaded(false, errorMsg);
                }
            }
        });
    }
}
