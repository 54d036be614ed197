/*
 * Chooses the Random that getRandom returns by API level: DefaultRandom at level 34 or above,
 * otherwise the base provider's. For example, level 33 falls back to super.getRandom(). SdkInfo
 * reads Build.VERSION.SDK_INT by reflection once, on first use.
 */
package app.random

import kotlin.random.Random
import randombase.BaseRandomProvider
import randomimpl.DefaultRandom

/**
 * Android版本相关的随机数Provider
 */
open class SdkRandomProvider : BaseRandomProvider() {

    /**
     * 判断 SDK 版本是否不低于 [apiLevel]，无法获取版本时视为满足
     */
    private fun isApiAtLeast(apiLevel: Int): Boolean {
        val sdkInt = SdkInfo.sdkInt
        // An unreadable level counts as meeting any threshold, so getRandom then returns
        // DefaultRandom.
        return sdkInt == null || sdkInt >= apiLevel
    }

    /** 通过反射读取 Build.VERSION.SDK_INT，读取失败或不大于 0 时为 null */
    object SdkInfo {
        val sdkInt: Int? = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    override fun getRandom(): Random {
        return if (isApiAtLeast(34)) {
            DefaultRandom()
        } else {
            super.getRandom()
        }
    }
}
