/*
 * Describes sign-in state: today's index, check-in flags, the check-in list and day count, and the
 * daily and milestone award lists.
 */
package app.lorletor.alsavik.entity

data class RechargeSignInConfigEntity(
    val todayIndex: Int,
    val canCheckIn: Boolean,
    val todayCanCheckIn: Boolean,
    val checkInList: List<Int>,
    val checkInDayCount: Int,
    val milestoneAwardList: List<AwardEntity>,
    val dailyAwardList: List<AwardEntity>
)
