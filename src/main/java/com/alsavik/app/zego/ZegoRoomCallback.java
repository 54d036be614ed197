/*
 * Fans engine events out to any number of registered listeners. ZegoEffectsUtils installs
 * zegoEventHandler on the engine, and each of its callbacks takes the read lock and forwards the
 * event to every handler in the set, logging first for all but user updates. addEventHandler and
 * removeEventHandler change the set under the write lock, handing off to a background thread when
 * that lock is busy. Removing also stops publishing and preview and cancels the pending WebSocket
 * timer from ZegoEngineUtils.
 */
package com.alsavik.app.zego;

import app.util.AppLog;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class ZegoRoomCallback {

    /**
     * The private constructor makes this the only instance, so every caller shares one handler set
     * and one lock.
     */
    public static final ZegoRoomCallback INSTANCE = new ZegoRoomCallback();
    /**
     * 读写锁，保护事件监听集合
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * 事件监听集合
     */
    private final HashSet<IZegoEventHandler> eventHandlerHashSet = new HashSet<>(3);

    private ZegoRoomCallback(){
    }

    /**
     * 每个对象只能监听一次，相同的无作用
     * @param eventHandler 监听器
     */
    public void addEventHandler(final IZegoEventHandler eventHandler){

        // Dispatch holds the read lock, and a thread holding a read lock cannot take the write
        // lock, so a handler calling this from inside a callback would block forever with lock().
        // tryLock fails instead and the work moves to another thread.
        final ReentrantReadWriteLock.WriteLock lock = readWriteLock.writeLock();

        if (lock.tryLock()) {
            // The set keeps one entry per equal handler, so adding the same handler twice has no
            // further effect.
            eventHandlerHashSet.add(eventHandler);
            lock.unlock();
        } else {
            // The background thread waits until all readers and writers finish, so the handler may
            // not be registered yet when this method returns, and queued adds and removes are not
            // ordered relative to each other.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    eventHandlerHashSet.add(eventHandler);
                    lock.unlock();
                }
            }).start();

        }
    }

    public void removeEventHandler(final IZegoEventHandler eventHandler){

        final ReentrantReadWriteLock.WriteLock lock = readWriteLock.writeLock();

        // Same tryLock-or-background-thread pattern as addEventHandler.
        if (lock.tryLock()) {
            eventHandlerHashSet.remove(eventHandler);
            lock.unlock();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    eventHandlerHashSet.remove(eventHandler);
                    lock.unlock();
                }
            }).start();
        }

        // These run on every removal, whichever handler was removed and however many remain;
        // getEngine creates the engine first if none exists.
        ZegoExpressEngine engine = ZegoEffectsUtils.getEngine();
        engine.stopPublishingStream();
        engine.stopPreview();

        // Cancels the WebSocket connect scheduled by loginRoom and clears the field so a later
        // login starts fresh.
        if(ZegoEngineUtils.disposable != null){
            ZegoEngineUtils.disposable.dispose();
            ZegoEngineUtils.disposable = null;
        }
    }

    /**
     * 全局事件监听
     */
    public final IZegoEventHandler zegoEventHandler = new IZegoEventHandler() {

        /**
         * Room status update callback
         * Reported when the status of the room changes, such as a disconnection or an automatic retry after a disconnection.
         *
         * @param roomID  Room ID
         * @param state   Room state, see {@link ZegoRoomState}
         * @param errorCode Error code
         * @param extendedData Extended information
         */
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            // Every room state change is logged at error level before being forwarded.
            AppLog.logError("ZegoEngineUtils","onRoomStateUpdate roomId=" + roomID + " state=" + state + " errorCode=" + errorCode);
            //遍历监听器分发事件

            final ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
            // Holding the read lock keeps the set from changing mid-iteration, which would
            // otherwise throw ConcurrentModificationException, while still letting several
            // callbacks dispatch at once.
            lock.lock();
            for (IZegoEventHandler c : eventHandlerHashSet) {
                c.onRoomStateUpdate(roomID, state, errorCode, extendedData);
            }
            lock.unlock();
        }

        /**
         * Remote camera status notification
         *
         * @param streamID  Stream ID
         * @param state Remote camera status
         */
        @Override
        public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            AppLog.logError("ZegoEngineUtils","onRemoteCameraStateUpdate streamID=" + streamID + " state=" + state);
            //遍历监听器分发事件
            final ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
            // Same guarded fan-out as onRoomStateUpdate.
            lock.lock();
            for (IZegoEventHandler c : eventHandlerHashSet) {
                c.onRemoteCameraStateUpdate(streamID, state);
            }
            lock.unlock();
        }

        /**
         * 房间流状态回调
         * @param roomID       Room ID
         * @param updateType   Stream update type, see {@link ZegoUpdateType}
         * @param streamList   Stream information list, see {@link ZegoStream}
         * @param extendedData Extended information
         */
        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            AppLog.logError("ZegoEngineUtils","onRoomStreamUpdate roomId=" + roomID + " updateType=" + updateType.toString());
            //遍历监听器分发事件
            final ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
            // Listeners receive the same streamList object, so a change one makes is seen by those
            // called after it.
            lock.lock();
            for (IZegoEventHandler c : eventHandlerHashSet) {
                c.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            }
            lock.unlock();
        }

        /** Users joining or leaving the room (loginRoom asks for them), handed on like the others. */
        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            // Unlike the other callbacks, user updates are forwarded without logging.
            final ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
            lock.lock();
            for (IZegoEventHandler c : eventHandlerHashSet) {
                c.onRoomUserUpdate(roomID, updateType, userList);
            }
            lock.unlock();
        }

        @Override
        public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
            // The base implementation runs before logging and forwarding.
            super.onIMRecvCustomCommand(roomID, fromUser, command);
            AppLog.logError("onIMRecvCustomCommand", "" + "onRemoteCameraStateUpdate roomId=" + roomID + " fromUser=" + fromUser.toString() + " command=" + command);

            //遍历监听器分发事件
            final ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
            // Same guarded fan-out as the other callbacks.
            lock.lock();
            for (IZegoEventHandler c : eventHandlerHashSet) {
                c.onIMRecvCustomCommand(roomID, fromUser, command);
            }
            lock.unlock();
        }
    };
}
