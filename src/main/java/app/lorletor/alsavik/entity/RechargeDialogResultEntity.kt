package app.lorletor.alsavik.entity

/**
 * Result of the recharge dialog, posted on the bus key "recharge_dialog_result"; the first
 * consumer that acts on it sets isConsume.
 */
class RechargeDialogResultEntity(val isPaySuccess: Boolean, var isConsume: Boolean = false)
