/*
 * Presenter that sends a sex value to SelectSexModel.updateSex and reports the outcome to
 * SelectSexView through one callback, onSexUpdated, which takes a success flag and a string.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.SelectSexModel;

import t4.SelectSexModelContract;
import contract.SelectSexView;

import u4.RequestCallback2;

public class SelectSexPresenter extends BasePresenter<SelectSexModelContract, SelectSexView> {
    public SelectSexPresenter(SelectSexView selectSexView) {
        super(new SelectSexModel(), selectSexView);
    }

    /**
     * Both paths call onSexUpdated: the string is the error msg when the flag is false and the raw
     * result when it is true. Nothing is called if the view field is null.
     */
    public void saveSex(String sex) {
        this.model.updateSex(sex, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (SelectSexPresenter.this.view != null) {
                    SelectSexPresenter.this.view.onSexUpdated(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (SelectSexPresenter.this.view != null) {
                    SelectSexPresenter.this.view.onSexUpdated(true, result);
                }
            }
        });
    }
}
