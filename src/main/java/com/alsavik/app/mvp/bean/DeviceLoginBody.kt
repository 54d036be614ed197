package com.alsavik.app.mvp.bean

// 设备登录信息
data class DeviceLoginBody(
    val deviceId: String,
    val brand: String,
    val model: String,
    val sign: String,
    val timestamp: Long
)
