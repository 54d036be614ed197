/*
 * Loads two data sets for the view through MyModel, passing only successful results on.
 * loadUserInfo reads from model.loadSettings and loadUserProfile from model.loadAgreement. Both
 * ignore errors, so a failed request produces no view call at all.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.MyModel;

import t4.MyModelContract;
import contract.MyViewContract;

import u4.RequestCallback2;

public class MyPresenter extends BasePresenter<MyModelContract, MyViewContract> {

    public MyPresenter(MyViewContract view) {
        super(new MyModel(), view);
    }

    /**
     * On success the raw result string goes to onUserInfoLoaded. A failure leaves the view
     * untouched.
     */
    public void loadUserInfo() {
        model.loadSettings(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onUserInfoLoaded(result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // failures are ignored
            }
        });
    }

    /**
     * On success the raw result string goes to onProfileLoaded. As above, a failure produces no
     * view callback.
     */
    public void loadUserProfile() {
        model.loadAgreement(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onProfileLoaded(result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // failures are ignored
            }
        });
    }
}
