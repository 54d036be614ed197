/*
 * Retrofit interface for VIP purchases: getConfig and getPrice supply the tiers and their
 * channels, whose ids buy sends as priceId and channelId. googleId is nullable, and Retrofit
 * leaves a null @Field out of the form.
 */
package api

import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** VIP configuration, prices and purchase. */
interface VipApi {
    @GET("vip/config")
    suspend fun getConfig(): DataResponse<VipConfigEntity>

    /**
     * deeplink goes into the form as the text true or false.
     */
    @FormUrlEncoded
    @POST("vip/buy")
    suspend fun buy(
        @Field("priceId") priceId: String,
        @Field("channelId") channelId: String,
        @Field("trace") trace: String,
        @Field("deeplink") deeplink: Boolean,
        @Field("googleId") googleId: String?
    ): DataResponse<PayBean.DataBeanX>

    @GET("vip/price")
    suspend fun getPrice(): DataResponse<RechargeBean.DataBean>
}
