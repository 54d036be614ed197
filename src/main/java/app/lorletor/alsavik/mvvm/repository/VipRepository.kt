/*
 * Exposes the VIP endpoints of VipApi as suspend functions, each wrapping one call on a lazily
 * created service in the inherited request helper.
 */
package app.lorletor.alsavik.mvvm.repository

import api.VipApi
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.util.GoogleAdIdUtils
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean

class VipRepository : RetrofitRepository() {

    private val mVipService: VipApi by lazy {
        createService(VipApi::class.java)
    }

    suspend fun getConfig(): DataResponse<VipConfigEntity> = request {
        mVipService.getConfig()
    }

    suspend fun buy(
        priceId: String,
        channelId: String,
        trace: String,
        deeplink: Boolean
    ): DataResponse<PayBean.DataBeanX> = request {
        // Passes the id returned by GoogleAdIdUtils.getGoogleId() as a fifth argument to the
        // purchase call, after the four values the caller supplies.
        mVipService.buy(priceId, channelId, trace, deeplink,GoogleAdIdUtils.getGoogleId())
    }


    suspend fun getPrice(): DataResponse<RechargeBean.DataBean> = request {
        mVipService.getPrice()
    }

}
