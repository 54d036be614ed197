/*
 * Pairs an integer type and day with an award amount kept as text.
 */
package app.lorletor.alsavik.entity

data class AwardEntity(val type: Int, val day: Int, val awardAmount: String)
