/*
 * Displays a recharge check-in dialog with daily awards in a four-column grid and milestone awards
 * in a horizontal list, and signs the user in automatically when the config allows it. initView
 * wires the views and observers and then requests the config. The config arrives in
 * onRechargeConfig, which fills both adapters and may call signIn. The sign-in result sets a
 * preference flag, opens the reward dialog and closes this one. Results posted on the bus under
 * "recharge_dialog_result" go to SpecialOfferDialogs.
 */
package app.lorletor.alsavik.dialog

import app.home.adapter.AwardAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.entity.RechargeSignInConfigEntity
import app.lorletor.alsavik.entity.RechargeSignInEntity
import app.lorletor.alsavik.mvvm.vm.RechargeSignInVM
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import app.ui.base.BaseDialogFragment
import app.ui.binding.RechargeDialogBinding
import com.blankj.utilcode.util.SPUtils
import app.network2.UserConfig
import decoration.GridDividerDecoration as GridSpacingDecoration
import app.decoration.ListDividerDecoration
import app.decoration.setSingleClick as setDebouncedClickListener
import unnamed.CumulativeAwardAdapter

class SignInDialog : BaseDialogFragment<RechargeDialogBinding>() {

    /**
     * Supplies both LiveData streams observed in initView, plus the fetch and sign-in calls that
     * feed them.
     */
    private val viewModel by viewModels<RechargeSignInVM>()
    private lateinit var mAdapter: AwardAdapter
    private lateinit var mCumulativeAdapter: CumulativeAwardAdapter

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity(): Int =
        Gravity.CENTER

    override fun initView() {
        super.initView()
        // Opening the dialog clears the per-user "recharge_check_in_prompt" flag.
        SPUtils.getInstance(UserConfig.getUserConfigName()).put("recharge_check_in_prompt", false)
        mViewBinding.ivClose.setDebouncedClickListener(::onCloseClicked)
        mAdapter = AwardAdapter()
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = mAdapter
        // With four spans and position 6 taking two, positions 4, 5 and 6 fill the second row
        // exactly.
        layoutManager.spanSizeLookup = AwardSpanSizeLookup()
        mViewBinding.recyclerView.addItemDecoration(GridSpacingDecoration().setSpacing(5f, 5f))
        mCumulativeAdapter = CumulativeAwardAdapter()
        mViewBinding.cumulativeRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mViewBinding.cumulativeRecyclerView.adapter = mCumulativeAdapter
        mViewBinding.cumulativeRecyclerView.addItemDecoration(
            ListDividerDecoration().setDividerSizeDp(20f)
        )
        mViewBinding.btnRecharge.setDebouncedClickListener(::onRechargeClicked)
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) { onRechargeResult(it) }
        // The config observer assumes a non-null value, unlike the sign-in observer below.
        viewModel.rechargeConfigLiveData.observe(this) { onRechargeConfig(it!!) }
        viewModel.signInResultLiveData.observe(this) { if (it != null) onSignInResult(it) }
        // Must follow the observer setup so the config result is delivered to onRechargeConfig.
        viewModel.fetchRechargeConfig()
    }

    private fun onCloseClicked(v: View?) {
        dismiss()
    }

    private fun onRechargeClicked(v: View?) {
        // This dialog closes as soon as the recharge dialog is requested.
        AppNavigator.showRechargeDialog(requireContext(), 0, "from=payCheckIn")
        dismiss()
    }

    private fun onRechargeResult(entity: RechargeDialogResultEntity) {
        SpecialOfferDialogs.onRechargeResult(entity, childFragmentManager)
    }

    private fun onRechargeConfig(entity: RechargeSignInConfigEntity) {
        // Clamps the index to the list size, so subList cannot overrun. For example, with 7
        // entries and todayIndex 9, it becomes 7 and all entries are kept.
        val todayIndex =
            if (entity.todayIndex < entity.checkInList!!.size) entity.todayIndex
            else entity.checkInList!!.size
        // Only the states before today are passed to the adapter as already-signed.
        mAdapter.signedStates = entity.checkInList!!.subList(0, todayIndex).toMutableList()
        if (entity.canCheckIn && !entity.todayCanCheckIn) {
            // 可签到但今日不可签到时，追加状态 1
            if (mAdapter.signedStates.isNullOrEmpty()) {
                mAdapter.signedStates = ArrayList<Int>().apply { add(1) }
            } else {
                mAdapter.signedStates!!.add(1)
            }
        }
        mAdapter.setData(entity.dailyAwardList?.toMutableList())
        mCumulativeAdapter.currentDay = entity.checkInDayCount
        mCumulativeAdapter.setData(entity.milestoneAwardList?.toMutableList())
        mViewBinding.tvDesc.text = getString(R.string.db, entity.checkInDayCount)
        // The recharge prompt shows only when check-in is not available at all.
        mViewBinding.rechargeView.visibility = if (entity.canCheckIn) View.GONE else View.VISIBLE
        // Check-in happens without a tap. Its result arrives through signInResultLiveData.
        if (entity.canCheckIn && entity.todayCanCheckIn) {
            viewModel.signIn()
        }
    }

    private fun onSignInResult(entity: RechargeSignInEntity) {
        // Records a per-user flag once a sign-in result arrives.
        SPUtils.getInstance(UserConfig.getUserConfigName()).put("recharge_check_in", true)
        // Uses the activity's fragment manager, because this dialog's child fragment manager goes
        // away with the dismiss below.
        SignInRewardDialog()
            .setSignInEntity(entity)
            .showDialog(requireActivity().supportFragmentManager)
        // Notifies listeners on "start_buy_vip_timer" after a successful check-in.
        LiveDataBus.with("start_buy_vip_timer").postValue(true)
        dismiss()
    }

    class AwardSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Position 6 spans two of the four columns, and every other award takes one.
            return if (position == 6) 2 else 1
        }
    }
}
