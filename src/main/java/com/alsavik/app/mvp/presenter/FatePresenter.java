/*
 * Presenter binding a new FateModel to a ConfigReader view. Its single request, loadFate, calls
 * fetchFates and passes the view true with the response JSON or false with the error message,
 * skipping the call when view is null.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.FateModel;

import contract.ConfigReader;
import t4.FateApi;

import u4.RequestCallback2;

public class FatePresenter extends BasePresenter<FateApi, ConfigReader> {
    public FatePresenter(ConfigReader configReader) {
        super(new FateModel(), configReader);

    }

    public void loadFate() {
        model.fetchFates(new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onFateLoaded(true, jsonObject);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onFateLoaded(false, msg);
            }
        });
    }
}
