/*
 * Retrofit interface for wallet reads and coin purchases. The products and pay channels come from
 * getProductList and getPayList, recharge takes a JSON map and may return null data, and
 * getPayStatus checks a payment by its id. Store purchases go through order/create, googlePay and
 * consumeProduct, and each of those sends its values as form fields.
 */
package api

import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Coins: balance, records, products, pay channels, recharge and store orders. */
interface WalletService {
    /**
     * money and scene both go into the query as strings, so the caller formats the amount itself.
     */
    @GET("wallet/payList")
    suspend fun getPayList(@Query("money") money: String, @Query("scene") scene: String): DataResponse<ListResponse<RechargeBean.ChannelBean>>

    /**
     * Wallet records are paged by offset, the same way as the other lists.
     */
    @GET("wallet/record")
    suspend fun getRecordList(@Query("offset") offset: Int): DataResponse<WalletDetailBean.DataBean>

    @GET("wallet/product/list")
    suspend fun getProductList(): DataResponse<RechargeBean.DataBean>

    /**
     * The balance read takes no parameters.
     */
    @GET("wallet")
    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean>

    /**
     * paymentId identifies the payment to check, and the answer is its current status.
     */
    @GET("wallet/pay/status")
    suspend fun getPayStatus(@Query("paymentId") paymentId: String): DataResponse<PayStatusBean.DataBean>

    /** JSON body `{priceId, channelId, trace, deeplink, specialPriceId, googleId}`. */
    @POST("wallet/recharge")
    suspend fun recharge(@Body params: HashMap<String, @JvmSuppressWildcards Any>): DataResponse<PayBean.DataBeanX?>

    /**
     * Sends the store's purchase token together with its product id.
     */
    @FormUrlEncoded
    @POST("wallet/googlePay")
    suspend fun googlePay(@Field("token") token: String, @Field("productId") productId: String): BaseResponse

    /**
     * This overload and the next both post to order/create; the three-field one also sends priceId
     * and specialPriceId.
     */
    @FormUrlEncoded
    @POST("order/create")
    suspend fun createOrder(@Field("productId") productId: String): DataResponse<CreateOrderEntity>

    /**
     * priceId is a Long and specialPriceId an Int, both written as form text.
     */
    @FormUrlEncoded
    @POST("order/create")
    suspend fun createOrder(
        @Field("productId") productId: String,
        @Field("priceId") priceId: Long,
        @Field("specialPriceId") specialPriceId: Int
    ): DataResponse<CreateOrderEntity>

    /** The server checks the store purchase before the app consumes it. */
    @FormUrlEncoded
    @POST("order/consume")
    suspend fun consumeProduct(@Field("purchaseToken") purchaseToken: String, @Field("productId") productId: String): BaseResponse
}
