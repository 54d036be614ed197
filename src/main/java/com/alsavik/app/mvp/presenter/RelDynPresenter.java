/*
 * Presenter that links the RelDyn view to a RelDynModel and forwards three requests: a list load
 * keyed by a page number, a publish carrying a base64 image and user id, and a detail load by id.
 * Each callback reads the view field inherited from BasePresenter and does nothing if it is null.
 * Loading is dismissed only on the error paths; on success, hiding it is left to the view.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.bean.BaseBean;
import com.alsavik.app.mvp.model.RelDynModel;
import com.alsavik.app.mvp.view.dialog.MessageDialog;

import app.util.JsonUtils;

import t4.RelDynModelContract;
import contract.RelDynView;

import u4.RequestCallback2;

public class RelDynPresenter extends BasePresenter<RelDynModelContract, RelDynView> {
    public RelDynPresenter(RelDynView relDynView) {
        super(new RelDynModel(), relDynView);
    }

    /**
     * The outcome reaches the view as a boolean through onSubmitResult. On failure, loading is
     * also dismissed, and for most error codes a dialog shows a message parsed from msg.
     */
    public void submitReport(String pageNum) {
        this.model.loadDynamicList(pageNum, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.onSubmitResult(false);
                    RelDynPresenter.this.view.dismissLoading();
                    // An error code of -1 stops after dismissing loading. Any other code treats
                    // msg as JSON, reads it into a BaseBean and shows its msg field in a
                    // MessageDialog built with the view's context.
                    if (code != -1) {
                        BaseBean baseBean = JsonUtils.fromJson(msg, BaseBean.class);
                        new MessageDialog(RelDynPresenter.this.view.getContext(), -1, baseBean.getMsg()).show();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.onSubmitResult(true);
                }
            }
        });
    }

    /**
     * Failure is signalled to onPublishResult as an empty string rather than a flag, and loading
     * is then dismissed. Success passes the raw result string to the same method.
     */
    public void uploadDynamic(String fileName, String base64Image, String userId) {
        this.model.publishDynamic(fileName, base64Image, userId, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.onPublishResult("");
                }
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.dismissLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.onPublishResult(result);
                }
            }
        });
    }

    /**
     * Only success reaches the view with data, through onDynamicDetail. An error just dismisses
     * loading, and its code and msg are not used.
     */
    public void loadDynamicDetail(String dongtaiId) {
        this.model.loadDynamicDetail(dongtaiId, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.dismissLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (RelDynPresenter.this.view != null) {
                    RelDynPresenter.this.view.onDynamicDetail(result);
                }
            }
        });
    }
}
