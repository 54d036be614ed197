/*
 * Callback that receives a support check result: when true it passes the stored activity, product
 * id, trace and callback to repository.processPurchases, and otherwise reports false.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity

/** 检查结果回调：支持时发起购买，否则回调失败 */
internal class GooglePayRepositoryStartSusPay2(
    private val repository: GooglePayRepository,
    private val activity: Activity,
    private val productId: String,
    private val rechargeTrace: String,
    private val onResult: ((Boolean) -> Unit)?,
) : (Boolean) -> Unit {

    override fun invoke(isSupported: Boolean) {
        if (isSupported) {
            repository.processPurchases(
                    activity,
                    productId,
                    rechargeTrace,
                    onResult,
            )
        } else {
            onResult?.invoke(false)
        }
    }
}
