/*
 * Gives today's index and award amount, and tomorrow's award type and amount, which is a String.
 */
package app.lorletor.alsavik.entity

data class RechargeSignInEntity(
    val todayIndex: Int,
    val todayAwardAmount: Int,
    val tomorrowAwardType: Int,
    val tomorrowAwardAmount: String
)
