/*
 * Wraps a single VideoStreamBean in data, which stays null until filled and cannot be set from
 * outside.
 */
package com.alsavik.app.mvp.bean

class VideoStreamWrapp {

    var data: VideoStreamBean? = null
        private set


}
