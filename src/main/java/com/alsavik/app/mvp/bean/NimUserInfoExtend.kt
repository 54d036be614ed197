/*
 * Serializable extension data for a user profile: region, VIP level, an account id and two
 * verification flags. The account id and the flags are private and have setters but no getters.
 */
package com.alsavik.app.mvp.bean

import android.content.Context

import java.io.Serializable
import java.util.Locale

/**
 * <pre>
 *     desc   : NIM云 用户自定义数据扩展
 * </pre>
 */
class NimUserInfoExtend : Serializable {
    /**
     * 地区
     */
    var region: String? = null

    /**
     * 超级账号
     */
    private var cuteId: Long = 0

    /**
     * VIP会员等级
     */
    var vipLevel = 0

    /**
     * 是否实人核身认证状态（0未认证,1已认证）
     */
    private var realPersonVerified = 0

    /**
     * 是否实名认证状态（0未认证,1已认证）
     */
    private var realNameVerified = 0

    fun setCuteId(cuteId: Long) {
        this.cuteId = cuteId
    }

    fun setRealPersonVerified(realPersonVerified: Int) {
        this.realPersonVerified = realPersonVerified
    }

    fun setRealNameVerified(realNameVerified: Int) {
        this.realNameVerified = realNameVerified
    }

    /**
     * Looks up a drawable by name at runtime, and getIdentifier returns 0 if no such drawable
     * exists. Region "US" looks for icon_counties_square_us; a null region gives the suffix
     * "null". Locale.ROOT keeps the lowercasing the same whatever the device language.
     */
    fun getRegionIv(context: Context): Int {
        return context.resources.getIdentifier(
            "icon_counties_square_" + region?.lowercase(Locale.ROOT),
            "drawable", context.packageName
        )
    }
}
