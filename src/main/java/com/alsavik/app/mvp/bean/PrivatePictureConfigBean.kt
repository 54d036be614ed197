/*
 * Carries the unlock gold price and the unlock income in diamonds, both zero by default.
 */
package com.alsavik.app.mvp.bean

class PrivatePictureConfigBean : BaseBean() {
    /**
     * 解锁价格
     */
    val unlockGoldPrice: Int = 0

    /**
     * 解锁收益
     */
    val unlockIncomeDiamond: Int = 0
}
