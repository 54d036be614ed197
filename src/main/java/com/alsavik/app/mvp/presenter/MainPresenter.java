/*
 * Drives the main screen through MainModel: loads home data, loads call-dial details and decides
 * whether to show a VIP sign-in prompt. The prompt check keeps a last-shown timestamp in SpUtils,
 * so it fires at most once per day across calls. Results reach the view only while it is non-null.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.bean.CallDialBean;
import com.alsavik.app.mvp.model.MainModel;
import com.alsavik.app.utils.DateFormatHelper;

import app.util.SpUtils;

import t4.MainModelContract;
import contract.MainViewContract;

import u4.RequestCallback2;

public class MainPresenter extends BasePresenter<MainModelContract, MainViewContract> {
    public MainPresenter(MainViewContract view) {
        super(new MainModel(), view);
    }

    /**
     * The timestamp is written only when the prompt is actually shown. If the user is not VIP or
     * the view is null, the stored value stays as it was and the check runs again next time. For
     * example, a stored time from yesterday for a VIP user gets updated to now and shows the
     * prompt once; a second call the same day finds isToday true and does nothing.
     */
    public void checkVipSignIn() {
        long time = SpUtils.getLong("main_vip_sign_check_time");
        if (!DateFormatHelper.getInstance().isToday(time)) {
            if (MyApplication.getCurrentUser().isVip() && view != null) {
                SpUtils.putLong("main_vip_sign_check_time", System.currentTimeMillis());
                view.showVipSignIn();
            }
        }
    }

    public void loadMainData() {
        model.loadHome(new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onMainDataLoaded(true, result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onMainDataLoaded(false, errorMsg);
                }
            }
        });
    }

    /**
     * The id chain getData().getCall().getId() is evaluated before the request starts, so the bean
     * needs its data and call set. The same bean is handed back with both outcomes, letting the
     * view pair the response with the request.
     */
    public void loadCallDial(CallDialBean callDialBean) {
        model.loadUserProfile(callDialBean.getData().getCall().getId(), new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onCallDialLoaded(true, result, callDialBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onCallDialLoaded(false, errorMsg, callDialBean);
                }
            }
        });
    }
}
