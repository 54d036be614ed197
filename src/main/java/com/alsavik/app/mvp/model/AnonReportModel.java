/*
 * Anonymous-report calls. Two methods hand their arguments straight to JsonLogger helpers.
 * sendAnonContent builds a form-style body itself and posts it to a URL formatted with the fate
 * id. Responses and errors reach the RequestCallback2 unchanged.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.util.StringUtils;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.AnonReportApi;

import u4.RequestCallback2;

import app.active.JsonLogger;

public class AnonReportModel extends BaseModel implements AnonReportApi {

    /**
     * 上报匿名内容
     */
    @Override
    public void reportAnon(String anonType, final RequestCallback2 callback) {
        // Delegates to JsonLogger.uploadFile, the same helper EditInfoModel uses for uploads, with
        // anonType as its first argument.
        JsonLogger.uploadFile(anonType, callback);
    }

    /**
     * 上报匿名详情
     */
    @Override
    public void reportAnonDetail(String anonId, String reason, String category, final RequestCallback2 callback) {
        // Passes all three strings to JsonLogger.updateProfile, the same helper EditInfoModel uses
        // for profile updates.
        JsonLogger.updateProfile(anonId, reason, category, callback);
    }

    /**
     * 发送匿名内容
     */
    @Override
    public void sendAnonContent(long fateId, String anonId, String reasontype, final RequestCallback2 callback) {
        // An empty reasontype gives just content=<anonId>; otherwise fileIds is appended, so
        // anonId "a" with reasontype "7" yields content=a&fileIds=7. A null reasontype throws
        // NullPointerException at equals.
        String bodyContent = "";
        if (reasontype.equals("")) {
            bodyContent = "content=" + anonId;
        } else {
            bodyContent = StringUtils.format("content=%s&fileIds=%s", anonId, reasontype);
        }
        // The fate id is substituted into the ANON_REPORT_DETAIL pattern, and the prepared string
        // is sent as the POST body rather than as named parameters.
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.ANON_REPORT_DETAIL, fateId))
                .body(bodyContent)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                })
                .build()
                .post();
    }
}
