/*
 * Ends the user session in one call: clears the session store, current user, saved token, user
 * info and visible status, stops the activity timer and WebSocket, empties the login state, resets
 * analytics and logs out of the NIM SDK.
 */
package com.alsavik.app.utils

import app.active.ActiveStatusReporter
import com.alsavik.app.mvp.application.MyApplication
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import session.SessionStore
import state.LoginState
import app.util.SpUtils
import app.websocket.WebSocketManager

class LogoutHelper {

    fun logout() {
        SessionStore.clear()
        MyApplication.getInstance().setCurrentUser(null)
        ActiveStatusReporter.stopTimer()
        WebSocketManager.instance.disconnect()
        SpUtils.remove("login_user_token")
        SpUtils.remove("user_info")
        LoginState.currentValue = ""
        NIMClient.getService(AuthService::class.java).logout()
        SpUtils.remove("visible_status")
        AnalyticsTracker.reset()
    }
}
