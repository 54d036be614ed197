/*
 * Presenter linking VideoCallingView to VideoCallingModel for three calls: creating a call session
 * whose result arrives as a string map, calling hangUp, and sending a gift tied to a call id. Only
 * the session request hands its returned disposable to addDisposable; the other two pass a
 * callback and keep nothing. Each callback checks the view field for null before use.
 */
package com.alsavik.app.mvp.presenter;

import android.app.Activity;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.VideoCallingModel;

import java.util.Map;

import t4.VideoCallingModelContract;
import contract.VideoCallingView;

import u4.MapCallback;
import u4.RequestCallback2;

public class VideoCallingPresenter extends BasePresenter<VideoCallingModelContract, VideoCallingView> {
    public VideoCallingPresenter(VideoCallingView videoCallingView) {
        super(new VideoCallingModel(), videoCallingView);
    }

    /**
     * The result arrives as a Map<String, String>. Failure is reported as false with a null map,
     * so the view must check the flag before reading the map.
     */
    public void fetchCallParams() {
        addDisposable(this.model.createCallSession(new MapCallback() {
            @Override
            public void onError(int code, String msg) {
                if (VideoCallingPresenter.this.view != null) {
                    VideoCallingPresenter.this.view.onCallParamsResult(false, null);
                }
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                if (VideoCallingPresenter.this.view != null) {
                    VideoCallingPresenter.this.view.onCallParamsResult(true, map);
                }
            }
        }));
    }

    /**
     * Runs model.hangUp. An error calls nothing on the view, and success passes the raw result
     * string to onCallInfo.
     */
    public void fetchCallInfo() {
        this.model.hangUp(new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String result) {
                if (VideoCallingPresenter.this.view != null) {
                    VideoCallingPresenter.this.view.onCallInfo(result);
                }
            }
        });
    }

    /**
     * Passes the activity, gift id, gift count, call id and type to model.sendGift. As in
     * fetchCallInfo, an error is dropped and only success reaches the view, through onCallStarted.
     */
    public void startCall(Activity activity, int giftId, int giftCount, long callId, int type) {
        this.model.sendGift(activity, giftId, giftCount, callId, type, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String result) {
                if (VideoCallingPresenter.this.view != null) {
                    VideoCallingPresenter.this.view.onCallStarted(result);
                }
            }
        });
    }
}
