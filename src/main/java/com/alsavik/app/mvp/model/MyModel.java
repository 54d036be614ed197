/*
 * Loads agreement and settings content by handing the caller's callback straight to JsonLogger's
 * fetchAgreement and fetchSettings; no request is built here.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import t4.MyModelContract;

import u4.RequestCallback2;

import app.active.JsonLogger;

/**
 * @description: 我的model
 */
public class MyModel extends BaseModel implements MyModelContract {

    @Override
    public void loadAgreement(RequestCallback2 callback) {
        JsonLogger.fetchAgreement(callback);
    }

    @Override
    public void loadSettings(RequestCallback2 callback) {
        JsonLogger.fetchSettings(callback);
    }

}
