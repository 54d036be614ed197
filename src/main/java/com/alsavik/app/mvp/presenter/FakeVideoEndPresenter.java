/*
 * Presenter connecting a FakeVideoEndModel to a FakeVideoEndView through three requests, each
 * reporting the outcome as a boolean flag plus the response JSON or the error message. Callbacks
 * skip the view when it is null. loadVideo also shows a server message in a dialog on some errors,
 * and verifyPurchase returns the Purchase it was given so the view can tell which purchase was
 * checked.
 */
package com.alsavik.app.mvp.presenter;

import com.android.billingclient.api.Purchase;
import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.bean.BaseBean;
import com.alsavik.app.mvp.model.FakeVideoEndModel;
import com.alsavik.app.mvp.view.dialog.MessageDialog;

import app.util.JsonUtils;

import t4.FakeVideoEndApi;
import contract.FakeVideoEndView;

import u4.RequestCallback2;

public class FakeVideoEndPresenter extends BasePresenter<FakeVideoEndApi, FakeVideoEndView> {
    public FakeVideoEndPresenter(FakeVideoEndView fakeVideoEndView) {
        super(new FakeVideoEndModel(), fakeVideoEndView);
    }

    public void loadVideo(long id) {
        model.endVideo(id, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onVideoLoaded(true, jsonObject);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onVideoLoaded(false, msg);
                // The view callback runs before the dialog. A code of -1 shows no dialog, and any
                // other code parses msg as a BaseBean and shows its message.
                if (t != -1 && view != null) {
                    BaseBean bean = JsonUtils.fromJson(msg, BaseBean.class);
                    new MessageDialog(view.getContext(), -1, bean.getMsg()).show();
                }
            }
        });
    }

    /**
     * The captured purchase is passed back on both success and failure.
     */
    public void verifyPurchase(Purchase purchase) {
        model.verifyPurchase(purchase, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onPurchaseVerified(purchase, true, jsonObject);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onPurchaseVerified(purchase, false, msg);
            }
        });
    }

    public void loadData() {
        model.fetchStatus(new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onDataLoaded(true, jsonObject);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onDataLoaded(false, msg);
            }
        });
    }

}
