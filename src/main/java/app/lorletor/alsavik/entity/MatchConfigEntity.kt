/*
 * Groups integer prices for matching, each with a VIP counterpart, plus a free coupon count.
 */
package app.lorletor.alsavik.entity

data class MatchConfigEntity(
    val freeCouponCount: Int,
    val price: Int,
    val vipPrice: Int,
    val randomMatchPrice: Int,
    val randomMatchVipPrice: Int,
    val goddessMatchPrice: Int,
    val goddessMatchVipPrice: Int
)
