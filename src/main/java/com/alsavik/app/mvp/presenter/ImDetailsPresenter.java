/*
 * Hooks an ImDetailsView to a new ImDetailsModel and offers a single request: loadDetails passes
 * the id to the model and reports the outcome through showDetails.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.ImDetailsModel;

import t4.ImDetailsRepository;
import t4.ImDetailsView;

import u4.RequestCallback2;

public class ImDetailsPresenter extends BasePresenter<ImDetailsRepository, ImDetailsView> {

    public ImDetailsPresenter(ImDetailsView messagesView) {
        super(new ImDetailsModel(), messagesView);
    }

    public void loadDetails(long id) {
        model.loadDetails(id, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // showDetails takes a success flag: true with the model's result, or false
                    // with the error message; the error code is dropped.
                    view.showDetails(true, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.showDetails(false, msg);
                }
            }
        });
    }
}
