/*
 * Profile and user-info operations implementing NetworkUtil. Uploads, profile reads and updates,
 * and user-info updates are delegated to JsonLogger. User detail, profile save and fetch, and
 * settings are requested directly through HttpRequestManager. uploadFile and uploadImage share one
 * JsonLogger upload path, and updateProfile and updateProfileFields share another. PROFILE is
 * posted by saveProfile and read by fetchProfile, and all results and errors return unchanged
 * through RequestCallback2.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import app.util.StringUtils;

import app.http.HttpRequestManager;
import n4.UserInfoRequest;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import r4.MapKeys;

import t4.NetworkUtil;

import u4.RequestCallback2;

import app.active.JsonLogger;

public class EditInfoModel extends BaseModel implements NetworkUtil {

    /**
     * 上传文件
     */
    @Override
    public void uploadFile(String anonId, final RequestCallback2 callback) {
        JsonLogger.uploadFile(anonId, callback);
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getProfile(final RequestCallback2 callback) {
        // Profile reads go through JsonLogger.getProfile, a separate path from fetchProfile's
        // direct GET on PROFILE.
        JsonLogger.getProfile(callback);
    }

    /**
     * 更新个人信息
     */
    @Override
    public void updateProfile(String anonId, String reason, String category, final RequestCallback2 callback) {
        JsonLogger.updateProfile(anonId, reason, category, callback);
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(UserInfoRequest infoRequest, final RequestCallback2 callback) {
        // The auth flag is cleared on the caller's own request object before it is handed on, so
        // the caller's infoRequest is changed as a side effect.
        infoRequest.setNeedAuth(false);
        JsonLogger.updateUserInfo(infoRequest, callback);
    }

    /**
     * 获取用户详情
     */
    @Override
    public void getUserDetail(final int userId, final RequestCallback2 callback) {
        // The int user id is formatted into the USER_DETAIL pattern. This request ends in
        // execute() rather than get() or post(), so the HTTP method is whatever the built
        // request's execute uses.
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.USER_DETAIL, userId))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Passes the server payload through to the caller.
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
                .execute();
    }

    /**
     * 更新用户个人资料字段
     */
    @Override
    public void updateProfileFields(String anonId, String reason, String category, final RequestCallback2 callback) {
        // Same effect as updateProfile: both pass the same three strings to
        // JsonLogger.updateProfile.
        JsonLogger.updateProfile(anonId, reason, category, callback);
    }

    /**
     * 保存个人信息
     */
    @Override
    public void saveProfile(String anonId, final RequestCallback2 callback) {
        // anonId is sent as the whole raw body to PROFILE with no key name added, so any
        // formatting of the body is up to the caller.
        HttpRequestManager.getInstance()
                .url(MapKeys.PROFILE)
                .body(anonId)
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
     * 获取用户资料
     */
    @Override
    public void fetchProfile(final RequestCallback2 callback) {
        // Reads from the same PROFILE endpoint that saveProfile posts to, using a GET with no
        // parameters.
        HttpRequestManager.getInstance()
                .url(MapKeys.PROFILE)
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
     * 上传图片
     */
    @Override
    public void uploadImage(String anonId, final RequestCallback2 callback) {
        // Makes the same JsonLogger.uploadFile call as uploadFile, so image uploads and file
        // uploads take one path.
        JsonLogger.uploadFile(anonId, callback);
    }

    /**
     * 获取设置信息
     */
    @Override
    public void fetchSettings(final RequestCallback2 callback) {
        // Fetches SETTINGS by GET; IMModel.fetchCurrentUser reaches settings through
        // JsonLogger.fetchSettings instead.
        HttpRequestManager.getInstance()
                .url(MapKeys.SETTINGS)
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
}
