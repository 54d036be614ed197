/*
 * Sends two account-security requests through AccountSafeModel: a settings status fetch and a
 * password check. Each result comes back through a RequestCallback2, and its success and error
 * branches call the same view method with a true or false flag plus the data or message. The
 * presenter keeps no state of its own beyond the model and view fields handed to the base class.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.AccountSafeModel;

import t4.AccountSafeApi;
import t4.AccountSafeView;

import u4.RequestCallback2;

/**
 * 账号安全内容接口 Presenter
 */
public class AccountSafePresenter extends BasePresenter<AccountSafeApi, AccountSafeView> {
    public AccountSafePresenter(AccountSafeView view) {
        // A new AccountSafeModel is built for each presenter, so every instance uses its own
        // model.
        super(new AccountSafeModel(), view);
    }

    public void loadSecuritySettings() {
        model.fetchStatus(new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onSettingsLoaded(false, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onSettingsLoaded(true, data);
                }
            }
        });
    }

    /**
     * 校验账号密码
     * 
     * @param password 当前账号密码
     */
    public void verifyAccountPassword(String password) {
        model.verifyToken(password, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onPasswordVerified(false, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onPasswordVerified(true, data);
                }
            }
        });
    }
}
