/*
 * Creates an order by passing the product, price and special price ids unchanged to the
 * repository's wallet service and returning its response as is.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.DataResponse

internal suspend fun createOrder(
    repository: GooglePayRepository,
    productId: String,
    priceId: Long,
    specialPriceId: Int,
): DataResponse<CreateOrderEntity> = repository.mWalletService.createOrder(productId, priceId, specialPriceId)
