/*
 * Pairs a list of video streams with a flag telling whether a running live session exists.
 */
package com.alsavik.app.mvp.bean

data class VideoStreamList(
    val list: List<VideoStreamBean>,
    val runningLiveExisted: Boolean
)
