package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.DataResponse

/**
 * Asks the server to create an order for the product id, through mVipService.
 */
suspend fun GooglePayRepository.createOrderRequest(productId: String): DataResponse<CreateOrderEntity> =
    mVipService.createOrderNew(productId)
