/*
 * Zero-argument factory that builds a ZegoCustomCommandAdapter when invoked.
 */
package com.alsavik.app.mvp.ui.fragment

import com.alsavik.app.mvp.ui.adapter.ZegoCustomCommandAdapter
import kotlin.jvm.internal.Lambda

private object ZegoCustomCommandAdapterProvider :
    Lambda<ZegoCustomCommandAdapter>(0), () -> ZegoCustomCommandAdapter {

    /**
     * Each call creates a new adapter; callers needing one instance must keep the result.
     */
    override fun invoke(): ZegoCustomCommandAdapter = ZegoCustomCommandAdapter()
}
