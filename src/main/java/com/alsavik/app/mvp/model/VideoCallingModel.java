/*
 * Delegates three call actions to JsonLogger: hanging up, sending a gift and creating a call
 * session.
 */
package com.alsavik.app.mvp.model;

import android.app.Activity;

import com.base.common.mvp.BaseModel;

import io.reactivex.disposables.Disposable;

import t4.VideoCallingModelContract;

import u4.RequestCallback2;
import u4.MapCallback;

import app.active.JsonLogger;

public class VideoCallingModel extends BaseModel implements VideoCallingModelContract {


    @Override
    public void hangUp(RequestCallback2 callback) {
        JsonLogger.fetch(callback);
    }

    @Override
    public void sendGift(Activity activity, int giftId, int giftCount, long callId, int type, RequestCallback2 callback) {
        // The gift fields are joined into one query string. For example, gift 3, count 2, call 10
        // and type 1 give "giftId=3&number=2&callId=10&backpack=1".
        JsonLogger.sendGift(activity,"giftId=" + giftId + "&number=" + giftCount + "&callId=" + callId + "&backpack=" + type,callback);
    }

    @Override
    public Disposable createCallSession(MapCallback callback) {
        // The Disposable from JsonLogger is returned so the caller can dispose of the subscription
        // when the call screen ends.
        return JsonLogger.loadCombinedData(callback);
    }


}
