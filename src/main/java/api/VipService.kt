/*
 * Retrofit interface with one form POST that creates an order for a store product id;
 * WalletService posts to the same order/create path.
 */
package api

import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.DataResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Orders for store products. */
interface VipService {
    @FormUrlEncoded
    @POST("order/create")
    suspend fun createOrderNew(@Field("productId") productId: String): DataResponse<CreateOrderEntity>
}
