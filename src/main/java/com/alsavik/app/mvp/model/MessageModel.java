/*
 * Supplies message data for chat screens from two sources: conversation and contact lists from
 * HTTP endpoints, and recent contacts from the NIM SDK's MsgService. Each successful conversation
 * list is also stored through SpUtils under the system-message key from AppConstants. HTTP results
 * reach a RequestCallback2 as raw strings, while the SDK result reaches a RecentContactsCallback
 * as a list. Both HTTP requests end with executeAsync.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;
import com.alsavik.app.utils.AppConstants;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.util.SpUtils;

import java.util.List;

import app.http.HttpRequestManager;

import r4.MapKeys;

import t4.MessageModelContract;

import u4.RequestCallback2;
import u4.RecentContactsCallback;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

/**
 * @description: 消息model
 */
public class MessageModel extends BaseModel implements MessageModelContract {



    @Override
    public void loadConversationList(final RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .request(MapKeys.CONVERSATION_LIST)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // keep a local copy of the response before handing it on
                        SpUtils.putString(AppConstants.getInstance().getSystemMessageKey(),response);
                        // The store runs first, so anything reading that key during this callback
                        // already sees the new response. Each success replaces the earlier value
                        // under the same key.
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().executeAsync();
    }

    @Override
    public void queryRecentContacts(RecentContact contact, QueryDirectionEnum direction, int limit, final RecentContactsCallback callback) {
      // always queries older contacts, whatever direction is passed
      NIMClient.getService(MsgService.class).queryRecentContacts(contact, QueryDirectionEnum.QUERY_OLD,limit)
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // code and exception are not checked, and only result is passed on, so
                        // this callback cannot tell the caller whether the query failed.
                        callback.onResult(result);
                    }
                });
    }

    @Override
    public void loadContacts(final RequestCallback2 callback) {
        HttpRequestManager.getInstance().url(MapKeys.CONTACTS)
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
        }).build().executeAsync();
    }

}
