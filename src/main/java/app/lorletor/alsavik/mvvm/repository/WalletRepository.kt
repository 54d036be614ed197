/*
 * Exposes wallet network calls as suspend functions, each running one WalletService call through
 * the inherited request helper so callers get the wrapped result. All the methods share one lazily
 * built service and have no required call order.
 */
package app.lorletor.alsavik.mvvm.repository

import api.WalletService
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean

/**
 * Each call goes through request from RetrofitRepository, so callers get the wrapped response
 * type back and not the raw network result.
 */
class WalletRepository : RetrofitRepository() {

    /**
     * Built on first use by any method, not at construction; Kotlin's default lazy is
     * synchronized, so concurrent first calls still create one service.
     */
    private val walletService: WalletService by lazy {
        createService(WalletService::class.java)
    }

    /**
     * 获取支付列表
     * @param money 金额
     * @param scene  场景
     */
    suspend fun getPayList(
        money: String,
        scene: String,
    ): DataResponse<ListResponse<RechargeBean.ChannelBean>> {
        return request {
            walletService.getPayList(money, scene)
        }
    }

    /**
     * 获取资金流水
     * @param offset 偏移量
     */
    suspend fun recordList(
        offset: Int,
    ): DataResponse<WalletDetailBean.DataBean> {
        // The offset goes through unchanged, so paging arithmetic is left to the caller.
        return request {
            walletService.getRecordList(offset)
        }
    }

    suspend fun getProductList(): DataResponse<RechargeBean.DataBean> {
        return request {
            walletService.getProductList()
        }
    }

    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean> {
        return request {
            walletService.getWallet()
        }
    }

    suspend fun getPayStatus(paymentId: String): DataResponse<PayStatusBean.DataBean> {
        return request {
            walletService.getPayStatus(paymentId)
        }
    }

    /**
     * Every param key is forwarded as given, and the payload type is nullable, so callers must
     * handle a response without data.
     */
    suspend fun recharge(params: HashMap<String, Any>): DataResponse<PayBean.DataBeanX?> {
        return request {
            walletService.recharge(params)
        }
    }

    /**
     * Unlike the other methods, this returns a plain BaseResponse with no typed data payload.
     */
    suspend fun googlePay(token: String, productId: String): BaseResponse {
        return request {
            walletService.googlePay(token, productId)
        }
    }
}
