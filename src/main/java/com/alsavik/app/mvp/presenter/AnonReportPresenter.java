/*
 * Sends anonymous report requests through AnonReportModel and passes results to AnonReportView.
 * Each public method calls one model method with a RequestCallback2, and on success the view
 * receives the response string after a null check on view. Only the detail submission tells the
 * view about a failure, by calling the same view method with an empty string.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.AnonReportModel;

import t4.AnonReportApi;
import t4.AnonReportView;

import u4.RequestCallback2;

/**
 * 匿名投诉接口 Presenter
 */
public class AnonReportPresenter extends BasePresenter<AnonReportApi, AnonReportView> {
    public AnonReportPresenter(AnonReportView view) {
        super(new AnonReportModel(), view);
    }

    /**
     * 获取投诉类型
     * 
     * @param type 投诉类型
     */
    public void fetchReportTypes(String type) {
        // The type argument goes straight to the model's reportAnon call, and the returned data
        // string reaches the view unparsed.
        model.reportAnon(type, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showReportTypes(data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    /**
     * 发送投诉信息
     * 
     * @param personId 投诉人id
     * @param desc 投诉原因
     */
    public void submitReport(long personId, String desc, String content) {
        model.sendAnonContent(personId, desc, content, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onReportSubmitted(data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    /**
     * The type parameter is not sent to the model. It is captured only so the success branch can
     * echo it back: type 3 yields the string "3", while any failure yields "".
     */
    public void submitReportDetail(final String detailInfo, final int type, String content, String back) {
        model.reportAnonDetail(detailInfo, content, back, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onReportDetailResult(String.valueOf(type));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onReportDetailResult("");
                }
            }
        });
    }
}
