/*
 * Immutable VIP settings: gold amounts are integers, while cash amounts and prices are strings.
 */
package app.lorletor.alsavik.entity

data class VipConfigEntity(
    val monthlyGoldBonus: Int, // 赠送龙珠
    val monthlyCheckInGoldValue: Int, // 每月签到赠送的龙珠金额
    val monthlyCheckInMoneyValue: String, // 每月签到赠送的现金金额
    val firstMonthPrice: String, // 首月价格
    val renewMonthPrice: String // 续费价格
)
