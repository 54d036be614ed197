/*
 * UserBean holds one user's profile as a Serializable object, so it can be passed whole between
 * components. Most fields have private setters and are read-only from outside, while a few, such
 * as fansCount, liked, inCall and nickname, stay writable so screens can update them in place. The
 * computed members turn raw fields into display values: shortened counters, a level icon address
 * chosen by gender, drawable ids looked up from region, and an online state that depends on
 * onDuty.
 */
package com.alsavik.app.mvp.bean

import android.content.Context
import app.util.StringUtils
import com.alsavik.app.utils.DateFormatHelper
import java.io.Serializable
import java.util.Locale

open class UserBean : Serializable {
    var createdAt: String? = null
        private set
    private var visible = 0
    var city: String? = null
        private set
    var height = 0
        private set
    var weight = 0
        private set
    private var distance: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    var birthDate: String? = null
        private set
    private var anchor = 0
    var score = 0
        private set
    var charmLevel = 0
        private set
    var wealthLevel = 0
        private set
    private var nobilityLevel = 0

    /**
     * 粉丝数
     */
    var fansCount = 0

    var likeCount = 0
        private set

    /**
     * 当前用户是否关注(喜欢)了该用户: 1是 0否
     */
    var liked = 0

    var greeted: Boolean? = null

    /**
     * 用户头像URL
     */
    var avatar: String? = null
        private set

    /**
     * 用户头像URL
     */
    var portrait: String? = null
        get() {
            // A null portrait falls back to avatar, so setting portrait to null brings the avatar
            // back rather than clearing the picture.
            if (field == null) {
                return avatar
            }
            return field
        }
        set(value) {
            field = value
        }

    /**
     * 眼缘ID
     */
    var cuteId: Long = 0
        private set
    var tags: String? = null
        private set

    /**
     * 用户签名
     */
    var intro: String? = null

    /**
     * 视频签名
     */
    var videoIntro: String? = null
        private set

    /**
     * 用户年龄
     */
    var age = 0
        private set

    /**
     * 是否处于免打扰状态
     */
    private var doNotDisturb = 0

    /**
     * 1为开启, 0关闭
     */
    var showLocation = 0
        private set

    /**
     * 所在国家/地区
     */
    var region: String? = null
        private set

    /**
     * 用户性别:(M-男,F-女)
     */
    var gender: String? = null
        private set

    /**
     * 最近在线时间
     */
    private var lastActiveAt: String? = null
    private var pmPrice = 0

    /**
     * 视频通话价格
     */
    var videoCallPrice = 0
        private set

    /**
     * 视频通话VIP价格
     */
    var videoCallVipPrice = 0
        private set
    private var audioCallPrice = 0
    private var acceptAudioCall = 0
    private var acceptVideoCall = 0
    private var updatedAt: String? = null
    var vipLevel = 0
        private set

    /**
     * 1是 0否 ，是否在通话中
     */
    var inCall = 0
    private var lastActiveTime: String? = null

    var nickname: String? = null
    var status = 0
        private set

    /**
     * 在线状态0离线1在线
     */
    var active = 0
        get() {
            // 女性用户有直播间在线状态时以其为准
            if (onDuty!=null && "F" == gender) {
                return if (onDuty!!) 1 else 0
            }
            // The stored value is returned only when onDuty is null or gender is not "F". While
            // both are set, writes to active have no visible effect.
            return field
        }
        set(value) {field=value}

    /**
     * 视频直播间在线状态true在线false不在线
     */
    var onDuty: Boolean? = null
        private set

    var job: String? = null
        private set

    /**
     * 星座
     */
    var constellation: String? = null
        private set

    var expectingTags: String? = null
        private set
    var realPersonVerified = 0
        private set
    var realNameVerified = 0
        private set
    var postCount = 0
        private set

    /**
     * 好友数量
     */
    var friendCount = 0
        private set

    /**
     * 访客数量
     */
    var viewedCount = 0
        private set

    /**
     * 存在视频流？
     */
    var hasVideoStream = false

    /**
     * 感情状态
     */
    var relationship: String? = null
        private set

    /**
     * 是否有未读访客
     */
    var viewedCountUnRead = 0
        private set
    /**
     * createdAt is formatted again on every read and the result is not cached, so a null createdAt
     * goes straight to formatServerTime.
     */
    val createdTime: String
        get() {
            return DateFormatHelper.getInstance().formatServerTime(createdAt)
        }

    var id: Long = 0

    /**
     * The name is a fixed prefix followed by the id, so id 42 gives "eve42". The default id 0
     * still produces a name.
     */
    val imUsername: String
        get() = "eve$id"

    /**
     * 获取级别url
     */
    fun getLevelUrl(): String {
        // Only gender "F" gets the charm icon, and any other value, including null, gets the
        // wealth icon. The level number fills the %d slot, so charmLevel 3 puts "3" in the path.
        return if ("F" == gender) {
            StringUtils.format("http://img.app-assets.example/ic/charm/%d.png", charmLevel)
        } else {
            StringUtils.format("http://img.app-assets.example/ic/wealth/%d.png", wealthLevel)
        }
    }

    /**
     * 关注数
     */
    fun getFollowingsCount(): String {
        val followingsCount = likeCount
        // Integer division truncates, so 12345 gives "1W", 1500 gives "1K", and 999 stays "999".
        // Zero and negative counts are printed as plain numbers.
        if (followingsCount > 9999) {
            return StringUtils.format("%dW", followingsCount / 10000)
        } else if (followingsCount > 999) {
            return StringUtils.format("%dK", followingsCount / 1000)
        }
        return followingsCount.toString()
    }

    /**
     * 粉丝数
     */
    fun getFollowersCount(): String {
        val followersCount = fansCount
        if (followersCount > 9999) {
            return StringUtils.format("%dW", followersCount / 10000)
        } else if (followersCount > 999) {
            return StringUtils.format("%dK", followersCount / 1000)
        }
        return followersCount.toString()
    }

    /**
     * Uses the same W/K shortening as getFollowingsCount, applied to postCount.
     */
    val postCountText: String
        get() {
            val postCountText = postCount
            if (postCountText > 9999) {
                return StringUtils.format("%dW", postCountText / 10000)
            } else if (postCountText > 999) {
                return StringUtils.format("%dK", postCountText / 1000)
            }
            return postCountText.toString()
        }

    /**
     * 好友数
     */
    val friendCountText: String
        get() {
            // Uses the same W/K shortening as the other counters, applied to friendCount.
            val friendCountText = friendCount
            if (friendCountText > 9999) {
                return StringUtils.format("%dW", friendCountText / 10000)
            } else if (friendCountText > 999) {
                return StringUtils.format("%dK", friendCountText / 1000)
            }
            return friendCountText.toString()
        }

    /**
     * 访客数
     */
    val visitorCount: String
        get() {
            // Uses the same W/K shortening as the other counters, applied to viewedCount.
            val visitorCount = viewedCount
            if (visitorCount > 9999) {
                return StringUtils.format("%dW", visitorCount / 10000)
            } else if (visitorCount > 999) {
                return StringUtils.format("%dK", visitorCount / 1000)
            }
            return visitorCount.toString()
        }
    /**
     * The region code is lowercased with Locale.ROOT so the drawable name does not change with the
     * device language. A null region is concatenated as the text "null". getIdentifier returns 0
     * when no drawable has that name, so callers must handle 0.
     */
    fun getRegionIv(context: Context): Int {
        return context.resources.getIdentifier(
            "icon_counties_square_" + if (region != null) region!!.lowercase(
                Locale.ROOT
            ) else null, "drawable", context.packageName
        )
    }

    /**
     * Same lookup as getRegionIv, but with the rectangle prefix.
     */
    fun getRectRegionIv(context: Context): Int {
        return context.resources.getIdentifier(
            "icon_counties_rectangle_" + if (region != null) region!!.lowercase(
                Locale.ROOT
            ) else null, "drawable", context.packageName
        )
    }

    /**
     * Any vipLevel above zero counts as VIP, while zero or negative levels do not.
     */
    fun isVip(): Boolean {
        return vipLevel > 0
    }

    /** isVip() read as a property, as the Kotlin screens do. */
    val isVip: Boolean
        /**
         * Without the JvmName, this getter would compile to the same JVM signature isVip() as the
         * function above and clash with it.
         */
        @JvmName("isVipProperty") get() = isVip()
}
