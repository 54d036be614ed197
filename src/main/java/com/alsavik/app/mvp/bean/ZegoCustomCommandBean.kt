/*
 * Pairs a command string and a NIM message direction with an optional, reassignable tranCommand.
 */
package com.alsavik.app.mvp.bean

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum

data class ZegoCustomCommandBean(
    val command: String,
    var tranCommand: String? = null,
    val direct: MsgDirectionEnum
)
