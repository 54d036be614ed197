/*
 * Holds one video stream entry together with its uploader's profile, and turns the uploader's
 * region into a flag drawable looked up by name at runtime. Being Serializable, it can be put into
 * an Intent or Bundle.
 */
package com.alsavik.app.mvp.bean

import android.content.Context
import android.content.res.Resources

import java.io.Serializable
import java.util.Locale

/**
 * Every parameter has a default, so the class also gets a no-argument constructor. The fields
 * declared var (follow state, age, url, profile data and isBeCall) can be changed after creation.
 */
data class VideoStreamBean(
    val auditAdminUserId: Int = 0,
    val auditAt: String = "",
    val content: String = "",
    val createdAt: String = "",
    val fileSize: Int = 0,
    val id: Int = 0,
    val videoStreamType: Int = 0,
    var isFollow: Int = 0,
    val status: Int = 0,
    var age: Int = 0,
    var url: String = "",
    var userId: Long = 0,
    var avatar: String = "",
    var nickname: String = "",
    var region: String = "",
    var isBeCall: Boolean = false
) : Serializable {

    /**
     * 根据地区获取本地国家图标的资源 id
     */
    fun getRegionIv(fragmentActivity: Context): Int {
        // Builds the drawable name from the lowercased region, so region "SA" gives
        // icon_counties_square_sa. Locale.ROOT keeps the lowercasing independent of the device
        // language. getIdentifier returns 0 when no such drawable exists, so callers must handle
        // that case.
        val resId = fragmentActivity.resources.getIdentifier("icon_counties_square_${region?.lowercase(Locale.ROOT)}", "drawable", fragmentActivity.packageName);
        return resId
    }

}
