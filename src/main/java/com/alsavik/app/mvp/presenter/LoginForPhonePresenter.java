/*
 * Ties a LoginForPhoneView to a new LoginForPhoneModel. One method sends the phone login data and
 * the other requests an SMS code, and both report through the same view onResult method.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.LoginForPhoneModel;

import t4.LoginForPhoneRepository;
import t4.LoginForPhoneView;

import u4.RequestCallback2;

public class LoginForPhonePresenter extends BasePresenter<LoginForPhoneRepository, LoginForPhoneView> {

    public LoginForPhonePresenter(LoginForPhoneView iView) {
        super(new LoginForPhoneModel(), iView);
    }

    public void loginWithPhone(String phone, String code, int type, String deviceId, String deviceInfo, String destToken, String userToken) {
        // destToken and userToken are not given to the model; they are only handed back with the
        // result so the view has them when the login outcome arrives.
        model.uploadDeviceInfo(phone, code, type, deviceId, deviceInfo, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true, result, destToken, userToken);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onResult(false, msg, destToken, userToken);
                }
            }
        });
    }

    public void sendSmsCode(String account) {
        // This flow passes null for both tokens on success and on failure, so onResult must accept
        // nulls.
        model.requestSmsCode(account, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true, result, null, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onResult(false, msg, null, null);
                }
            }
        });
    }
}
