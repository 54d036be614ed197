/*
 * Joins a live room and schedules a delayed WebSocket connection. loginRoom leaves any current
 * room and logs in with the token as "eve" plus the current user's id. It opens the camera,
 * microphone and speaker and registers the caller's handler with ZegoRoomCallback. It then starts
 * a five-second timer, kept in a static field that ZegoRoomCallback.removeEventHandler cancels.
 */
package com.alsavik.app.zego;

import android.content.Context;

import app.base.RxSchedulers;

import app.websocket.WebSocketManager;

import com.alsavik.app.mvp.application.MyApplication;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 直播引擎
 */
public class ZegoEngineUtils {

	/**
	 * Pending timer from the latest loginRoom; null once removeEventHandler has cancelled it.
	 */
	public static Disposable disposable;

	public static void loginRoom(Context mContext, ZegoExpressEngine engine, final String id, final String token, boolean isFront, final IZegoEventHandler eventHandler) {
		ZegoUser zegoUser = new ZegoUser("eve" + MyApplication.getCurrentUser().getId());
		ZegoRoomConfig roomConfig = new ZegoRoomConfig();
		roomConfig.isUserStatusNotify = true;
        roomConfig.token = token;
        // Leaving first means a login never stacks on a previous room session.
        engine.logoutRoom();
		//开始登录房间
		engine.loginRoom(id, zegoUser ,roomConfig);
		//开启摄像头
		engine.enableCamera(true);
		//开启麦克风
		engine.muteMicrophone(false);
		engine.muteSpeaker(false);
        // isFront selects the front camera when true and the rear camera when false.
        engine.useFrontCamera(isFront);



        //监听直播间状态
		ZegoRoomCallback.INSTANCE.addEventHandler(eventHandler);

		// Cancelling the previous timer means two logins within five seconds trigger only one
		// connect.
		if(disposable != null){
			disposable.dispose();
		}


		// The timer emits a single value after five seconds, so connect runs once per login.
		disposable = Observable.timer(5L, TimeUnit.SECONDS)
				.take(Integer.MAX_VALUE)
				.compose(RxSchedulers.ioToMainTransformer())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						WebSocketManager.instance.connect();
					}
				});


    }

}
