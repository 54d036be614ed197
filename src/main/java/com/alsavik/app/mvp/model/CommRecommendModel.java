/*
 * Recommendation-feed calls. Loading and removing a recommendation delegate to JsonLogger.
 * loadList and submitText build requests through HttpRequestManager. loadList takes its endpoint
 * path from the caller and sends an offset parameter, so one method can serve any list endpoint.
 * Every path forwards the server's string or error to the caller's RequestCallback2.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.CommRecommendApi;

import u4.RequestCallback2;

import app.active.JsonLogger;

public class CommRecommendModel extends BaseModel implements CommRecommendApi {

    /**
     * 加载推荐
     */
    @Override
    public void loadRecommend(long commId, final RequestCallback2 callback) {
        // Hands the community id and callback to JsonLogger.loadRecommend; no request is built
        // here.
        JsonLogger.loadRecommend(commId, callback);
    }

    /**
     * 获取推荐列表数据
     */
    @Override
    public void loadList(String path, int offset, final RequestCallback2 callback) {
        // The path is used exactly as given, not looked up in MapKeys, and offset goes out as a
        // GET parameter whose value the caller chooses for each page.
        HttpRequestManager.getInstance()
                .url(path)
                .addParam("offset", offset)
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
                .get();
    }

    /**
     * 提交检测文本
     */
    @Override
    public void submitText(String text, final RequestCallback2 callback) {
        // The feed's translate tap: the answer is the post's text translated (a TranslateBean).
        HttpRequestManager.getInstance()
                .url(MapKeys.TRANSLATE)
                .addParam("text", text)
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

    /**
     * 移除推荐
     */
    @Override
    public void removeRecommend(long recommendId, final RequestCallback2 callback) {
        // Removal is handled entirely by JsonLogger.removeRecommend with the recommendation id,
        // and this model adds nothing around it.
        JsonLogger.removeRecommend(recommendId, callback);
    }
}
