/*
 * Shows a bottom sheet of payment channels for one recharge item, with the header text depending
 * on payType. When payType is 0, tapping a channel reports it to the listener at once; in every
 * other mode, tapping only marks the row, and the confirm button reports the marked channel. The
 * more button asks the activity-scoped WalletVM to load channels for the item's money, and its
 * LiveData result fills or extends the list. Destroying the view clears that LiveData value and
 * drops the listener.
 */
package com.alsavik.app.mvp.view.dialog

import app.adapter.BaseRecyclerAdapter
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.ui.base.BaseDialogFragment
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.RechargeBean
import com.example.common.base.ui.BaseUI
import app.ui.binding.RechargePayTypeBinding
import app.ui.binding.RechargePayTypeItemBinding
import dialog.RechargePayTypeAdapter
import app.decoration.setSingleClick
import app.util.ResourceUtils

class RechargePayTypeDialog(private var payType: Int, private val item: RechargeBean.RechargeItemBean) :
    BaseDialogFragment<RechargePayTypeBinding>() {
    private var channelListener: ChannelSelectListener? = null

    fun setChannelListener(listener: ChannelSelectListener?) {
        channelListener = listener
    }

    private val walletVM: WalletVM by activityViewModels<WalletVM>()

    private lateinit var rechargePayTypeAdapter: RechargePayTypeAdapter

    /**
     * Android recreates fragments through a no-arg constructor, so a recreated dialog has payType
     * 0 and an empty item.
     */
    constructor() : this(0, RechargeBean.RechargeItemBean())

    /**
     * Uses 70% of the screen height, so a 2000px screen gives a 1400px sheet.
     */
    override fun getHeight(): Int =
        (ScreenUtils.getScreenHeight() * 0.7).toInt()

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initView() {
        mViewBinding.ivRechargePayType.setImageResource(R.mipmap.da)
        // Any payType other than 0 or 1 leaves the header text as it is in the layout.
        if (payType == 0) {
            mViewBinding.tvRechargePayType.apply {
                getPaint().isFakeBoldText = false
                text = item.goldResult.toString()
            }
        } else if (payType == 1) {
            mViewBinding.tvRechargePayType.apply {
                getPaint().isFakeBoldText = true
                text = getString(R.string.xh, item.durationDay.toString())
            }
        }
        mViewBinding.morePay.setSingleClick {
            walletVM.getPayList(item.money.toString())
        }

        mViewBinding.rvRechargePayType.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvRechargePayType.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 16dp gap below every row, including the last one.
                outRect.set(
                    0,
                    0,
                    0,
                    ResourceUtils.dp2px(requireContext(), 16f)
                )
            }
        })
        rechargePayTypeAdapter = RechargePayTypeAdapter().apply {
            selected = payType == 1
            productId = item.iapProductId
            setItems(item.channelList?.toMutableList())
        }
        mViewBinding.rvRechargePayType.adapter = rechargePayTypeAdapter
        rechargePayTypeAdapter.setItemClickListener(object :
            BaseRecyclerAdapter.ItemClickListener<RechargePayTypeItemBinding, RechargeBean.ChannelBean> {
            override fun onItemClick(
                view: View,
                data: RechargeBean.ChannelBean,
                position: Int,
                binding: RechargePayTypeItemBinding
            ) {
                // In mode 0 the confirm button is never shown, because the tap itself is the
                // choice.
                if (payType == 0) {
                    channelListener?.onChannelSelected(data)
                } else {
                    // Rebinds every row so each one redraws against the new selectedPosition.
                    rechargePayTypeAdapter.selectedPosition = position
                    rechargePayTypeAdapter.notifyDataSetChanged()
                    mViewBinding.btnConfirm.visibility = View.VISIBLE
                }
            }
        })


        // BaseUI is checked first. A host that is neither type never registers walletVM with its
        // observer.
        when (requireActivity()) {
            is BaseUI -> {
                (requireActivity() as BaseUI).observeViewModels(walletVM)
            }

            is BaseActivity<*> -> {
                (requireActivity() as BaseActivity<*>).observeViewModels(walletVM)
            }
        }
        // Null values are ignored, including the null set in onDestroyView.
        walletVM.channelListLiveData.observe(this) {
            it?.let {
                val xc = rechargePayTypeAdapter.items
                if (xc.isNullOrEmpty()) {
                    rechargePayTypeAdapter.setData(it.list?.toMutableList())
                } else {
                    // append the loaded channels and scroll to the first new one
                    val posi = rechargePayTypeAdapter.items!!.size
                    rechargePayTypeAdapter.setData(it.list?.toMutableList(), false)
                    mViewBinding.rvRechargePayType.scrollToPosition(posi)
                }
                // The more button is hidden after any non-null result, so channels are loaded at
                // most once per shown list.
                mViewBinding.morePay.visibility = View.GONE
            }
        }

        mViewBinding.btnConfirm.setSingleClick {
            // -1 means no channel has been selected yet
            if (rechargePayTypeAdapter.selectedPosition != -1) {
                channelListener?.onChannelSelected(rechargePayTypeAdapter.items!!.get(rechargePayTypeAdapter.selectedPosition))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // WalletVM is shared with the activity, and LiveData replays its last value to new
        // observers. Without this reset, the next dialog would at once receive the old list.
        walletVM.channelListLiveData.value = null
        channelListener = null
    }

    /**
     * Receives the chosen channel, either from a direct tap in mode 0 or from the confirm button
     * in other modes.
     */
    interface ChannelSelectListener {
        fun onChannelSelected(channel: RechargeBean.ChannelBean)
    }

}
