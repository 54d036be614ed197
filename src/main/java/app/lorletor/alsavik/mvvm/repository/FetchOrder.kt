/*
 * Asks the wallet service to create an order for the given product on the IO dispatcher and
 * returns its response unchanged.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.DataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GooglePayRepository.fetchOrder(productId: String): DataResponse<CreateOrderEntity> = withContext(Dispatchers.IO) {
    mWalletService.createOrder(productId)
}
