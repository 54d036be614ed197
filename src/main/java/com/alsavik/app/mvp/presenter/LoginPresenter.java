/*
 * Each public method passes its arguments to a single call on the LoginModel built in the
 * constructor and gives it a RequestCallback2 whose success and error branches report back to the
 * view. Every branch checks the view for null first, so a response that arrives with no view
 * attached is dropped rather than dereferenced. The view receives one of three signals: a bare
 * boolean through onResult, a boolean with the result or error text, or onLoginResult, which also
 * carries an account and a token. The numeric error code is never passed on.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.model.LoginModel;

import t4.LoginModelContract;
import contract.LoginView;

import u4.RequestCallback2;

public class LoginPresenter extends BasePresenter<LoginModelContract, LoginView> {
    public LoginPresenter(LoginView view) {
        // Every presenter gets its own new LoginModel. The model and view fields used by the
        // callbacks below come from BasePresenter.
        super(new LoginModel(), view);
    }

    /**
     * Sends the phone, area code and code to model.sendLoginCode. The view only learns whether the
     * call succeeded, and both the result body and the error message are discarded.
     */
    public void checkVerifyCode(String phone, String areaCode, String code) {
        model.sendLoginCode(phone, areaCode, code, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onResult(false);
                }
            }
        });
    }

    /**
     * Only the phone and area code go to model.checkPhoneRegistered. As in checkVerifyCode, the
     * outcome is reduced to true or false.
     */
    public void resetPassword(String phone, String areaCode) {
        model.checkPhoneRegistered(phone, areaCode, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onResult(false);
                }
            }
        });
    }

    /**
     * Sends all four strings to model.resetPassword. On success the view gets the response body,
     * and on failure it gets the error message in the same String slot, so the boolean is what
     * tells the two apart.
     */
    public void register(String mobile, String validCode, String password, String target) {
        model.resetPassword(mobile, validCode, password, target, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onRegisterResult(true, result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onRegisterResult(false, errorMsg);
                }
            }
        });
    }

    /**
     * The type string goes to model.loginByCode unchanged. On success onVerifyCodeResult receives
     * the server result, and on failure it receives the error message.
     */
    public void sendVerifyCode(String phone, String areaCode, String type) {
        model.loginByCode(phone, areaCode, type, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onVerifyCodeResult(true, result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onVerifyCodeResult(false, errorMsg);
                }
            }
        });
    }

    /**
     * account and token are final because the anonymous callback captures them. They are never
     * sent to the model and are echoed back unchanged to onLoginResult in both outcomes. Besides
     * the four user strings, the request carries the registration id, the literal 1, the channel
     * name and the cached app id, all read from MyApplication at call time.
     */
    public void login(String username, String password, String code, String inviteCode, final String account, final String token) {
        model.register(username, password, code, inviteCode, MyApplication.getRegistrationId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getCachedAppId(), new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onLoginResult(true, result, account, token);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onLoginResult(false, errorMsg, account, token);
                }
            }
        });
    }

    /**
     * The user id and token are passed to model.sendResetCode, and only a success flag reaches the
     * view.
     */
    public void logout(String userId, String token) {
        model.sendResetCode(userId, token, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onResult(false);
                }
            }
        });
    }

    /**
     * This uses the same three MyApplication values and the literal 1 as login, but calls
     * model.loginByPassword. It reports through onLoginResult with null account and token, so that
     * view method must accept nulls.
     */
    public void bindAccount(String uid, String password, String deviceKey) {
        model.loginByPassword(uid, password, deviceKey, MyApplication.getRegistrationId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getCachedAppId(), new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onLoginResult(true, result, null, null);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onLoginResult(false, errorMsg, null, null);
                }
            }
        });
    }
}
