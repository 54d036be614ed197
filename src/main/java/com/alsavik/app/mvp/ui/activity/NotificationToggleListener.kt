/*
 * Switches NIMClient notifications on each app foreground or background transition.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.alsavik.app.mvp.application.MyApplication
import com.netease.nimlib.sdk.NIMClient

/** 前后台切换监听：前台关闭云信通知栏提醒，切到后台时按设置恢复 */
class NotificationToggleListener : Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity?) {
        // Notifications are always off while the app is in the foreground.
        NIMClient.toggleNotification(false)
    }
    override fun onBackground(activity: Activity?) {
        // The flag is read at each switch to the background, so a changed setting takes effect on
        // the next transition.
        NIMClient.toggleNotification(MyApplication.notifImMessageEnabled)
    }
}
