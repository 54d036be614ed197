/*
 * Has no layout of its own: onCreate parses the extra, hands a call that has data.call to
 * VideoCallActivity.startCallFromDial, and then finishes.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.JsonUtils
import com.alsavik.app.mvp.bean.CallDialBean

/**
 * Opened from the notification of an incoming call (extra "callDialBean", the notification's JSON):
 * shows the incoming call screen for it and closes.
 */
class CallDialPreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json = intent.getStringExtra("callDialBean")
        // A missing or empty extra skips parsing and leaves bean null.
        val bean = if (json.isNullOrEmpty()) null else JsonUtils.fromJson(json, CallDialBean::class.java)
        if (bean?.data?.call != null) {
            VideoCallActivity.startCallFromDial(this, bean)
        }
        // Runs whether or not a call was started, so this screen never stays open.
        finish()
    }
}
