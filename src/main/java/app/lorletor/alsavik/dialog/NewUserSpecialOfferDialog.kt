/*
 * Shows a recharge offer for the first product in the wallet's product list, with a ten-minute
 * countdown that dismisses the dialog when it runs out. A tap on the dialog starts payment: with
 * one channel an order is created at once, and with several a channel picker opens whose callback
 * goes through the same startPayment. Each created order opens its pay URL in WebActivity, and on
 * return onResume polls the payment status by id. The status and pay-result observers show the
 * outcome, log an "RR" analytics event and close the picker.
 */
package app.lorletor.alsavik.dialog

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.ui.binding.DialogNewUserSpecialOfferBinding
import app.ui.base.BaseDialogFragment
import app.decoration.setSingleClick
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog as PayChannelDialog
import com.alsavik.app.utils.AnalyticsTracker
import util.TimeUtil

class NewUserSpecialOfferDialog : BaseDialogFragment<DialogNewUserSpecialOfferBinding>() {

    /**
     * Sent both as the analytics source_page and as the order source in createOrder.
     */
    private val sourcePage: String = "from=firstRechargePrompt"
    val walletVM: WalletVM by viewModels()

    private var price=0.0
    private var webOpened = false
    private var payDialog: PayChannelDialog? = null
    private var selectedChannel: RechargeBean.ChannelBean? = null
    /**
     * When true, a successful payment dismisses this dialog as well as the channel picker.
     */
    private var closeOnSuccess=false
    /**
     * Last order response; its paymentId drives status polling in onResume until a successful
     * status query clears it.
     */
    private var payBean: PayBean.DataBeanX? = null
    private var webOpenTime = 0L
    private lateinit var mCountDownTimer: CountDownTimer

    override fun initView() {
        super.initView()
        // The whole root view acts as the pay target.
        mViewBinding.root.setSingleClick(View.OnClickListener { v ->
            onPayClick(v)
        }, 1000)
        walletVM.rechargeData.observe(this) { result ->
            result?.list?.takeIf { it.isNotEmpty() }?.let { group ->
                group[0].let { item ->
                    mViewBinding.tvCoin.setText("${item.gold+item.firstGoldBonus+item.bonus}")
                    item.channelList?.firstOrNull()?.price?.let { price ->
                        mViewBinding.tvPrice.setText(price.symbol + price.money.toPlainString())
                        // The crossed-out price is twice the first channel's money, so 4.99 shows
                        // as 9.98 after the symbol. It is printed in Double's format, not through
                        // toPlainString.
                        mViewBinding.tvOriginalPrice.setText(price.symbol + price.money.toDouble()*2)

                    }
                }
            }
        }
        walletVM.payResultLiveData.observe(this){
            if (it){
                ToastUtils.showShort(R.string.pay_success)
                val bundle = Bundle()
                bundle.putString("source_page", sourcePage)
                bundle.putLong("userid", MyApplication.getCurrentUser().id)
                bundle.putDouble("RR_P", price)
                bundle.putString("time", TimeUtil.getCurrentTime())
                bundle.putBoolean("RR_S", it)
                AnalyticsTracker.getInstance().logEvent("RR", bundle)
                payDialog?.dismiss()
                if (closeOnSuccess){
                    dismiss()
                }
            }else{
                ToastUtils.showShort(R.string.pay_failed)
            }
        }

        // Each order response opens the web pay page with payInfo as its url.
        walletVM.payDataLiveData.observe(this){
            payBean=it
            val bundle = Bundle()

            bundle.putString("url", payBean?.data?.payInfo)

            bundle.putString("title", getString(R.string.recharge_title))
            val read = Intent(requireContext(), WebActivity::class.java)
            read.putExtras(bundle)
            startActivity(read)
            webOpened = true
            webOpenTime = System.currentTimeMillis()

        }
        // Logs analytics for every status response. RR_S is true only when the request succeeded
        // and data.success is true.
        walletVM.payStatusLiveData.observe(this){
            val bundle = Bundle()
            bundle.putString("source_page", sourcePage)
            bundle.putLong("userid", MyApplication.getCurrentUser().id)
            bundle.putDouble("RR_P", price)
            bundle.putString("time", TimeUtil.getCurrentTime())
            bundle.putBoolean("RR_S", it.isSuccess&&it.data?.success == true)
            AnalyticsTracker.getInstance().logEvent("RR", bundle)
            if (it.isSuccess) {
                if (it.data?.success == true) {
                    ToastUtils.showShort(R.string.pay_success)
                    payDialog?.dismiss()
                    if (closeOnSuccess){
                        dismiss()
                    }
                } else {
                    ToastUtils.showShort(R.string.pay_failed)
                }
                // Cleared only when the query itself succeeded, so a failed query leaves payBean
                // in place for the next onResume to retry.
                payBean=null
            }
        }

        walletVM.getProductList()
        // 10*60*1000 is 600000 ms, ticking every 1000 ms, so the label runs from 10:00 down
        // through 09:59 as mm:ss.
        mCountDownTimer=object :CountDownTimer(10*60*1000,1000){
            override fun onTick(millisUntilFinished: Long) {
                mViewBinding.tvTime.setText(TimeUtils.millis2String(millisUntilFinished,"mm:ss"))
            }

            override fun onFinish() {
                dismiss()
            }

        }.start()
    }

    private fun onPayClick(v: View) {
        walletVM.rechargeData.value?.list?.takeIf { it.isNotEmpty() }?.let { group ->
            val item=group[0]
            // A null channel list has a null size, so it falls into the else branch and opens the
            // picker. An empty list does nothing.
            when (item.channelList?.size) {
                1 -> {
                    startPayment(item,item.channelList?.get(0))
                }
                0 -> {
                }
                else -> {
                    payDialog = PayChannelDialog(0, item)
                    payDialog?.setChannelListener(PayCallback(this,item))
                    payDialog?.showDialog(childFragmentManager)
                }
            }


        }

    }




    override fun getGravity(): Int = Gravity.CENTER
    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops onTick from writing to the binding after the view is gone. This relies on initView
        // having started the timer.
        mCountDownTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Queries only when payBean has a positive paymentId and its type is not "app". With a
        // null payBean the paymentId falls back to 0, so no query is made.
        if (payBean?.type!="app"&&(payBean?.paymentId?:0)>0){
            walletVM.queryPayStatus((payBean?.paymentId?:0).toString())
        }

        MyApplication.isInBackground=false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.isInBackground=true
    }
    fun startPayment(item: RechargeBean.RechargeItemBean, channelSel:RechargeBean.ChannelBean?){
        // Google Pay channels only read iapProductId here. No order is created and selectedChannel
        // is left unchanged.
        if (channelSel?.channel?.isGooglePay == true) {
            // Google Pay channels start no order from this dialog
            val googleProductId = item.iapProductId
        } else {
            selectedChannel=channelSel

            walletVM.createOrder(item.id.toString(),channelSel?.channel?.id.toString(),  sourcePage, item.specialPriceId)
        }

    }




    /**
     * Holds the dialog and the chosen product so that the picker's choice is routed back into
     * startPayment.
     */
    private class PayCallback(val fra: NewUserSpecialOfferDialog, val item: RechargeBean.RechargeItemBean) : PayChannelDialog.ChannelSelectListener {
        override fun onChannelSelected(channelSel: RechargeBean.ChannelBean) {
            fra.startPayment(item,channelSel)
        }

    }

}
