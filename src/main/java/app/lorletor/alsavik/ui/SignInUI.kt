/*
 * A check-in screen: it shows a grid of daily rewards and a grid of milestone rewards, and it lets
 * the user sign in for the day. initData asks SignInVM for the config. onViewReady observes the
 * config data to fill both adapters, the date range, the day count and the button state. It also
 * observes the award data to mark today as signed, raise the counter and show reward dialogs. Both
 * observers use the lateinit adapters, so initViews must have created them before any data
 * arrives.
 */
package app.lorletor.alsavik.ui

import app.home.adapter.SignInDayAdapter
import app.home.adapter.SignInDayAdapter2
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.SignInVM
import app.ui.binding.SignInAwardBinding
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.view.dialog.AwardDialog
import decoration.GridDividerDecoration as GridSpacingDecoration
import app.decoration.setSingleClick as setDebouncedClick

class SignInUI: TransparentStatusBar2UI<SignInAwardBinding>() {
    private lateinit var mSignInListAdapter: SignInDayAdapter2
    private lateinit var mCumulativeSignInAdapter: SignInDayAdapter
    private val viewModel by viewModels<SignInVM>()
    override fun initData() {
        super.initData()
        viewModel.getConfig()
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.getConfigData().observe(this){
            var size = 0;
            val checkInList = it.getCheckInList()
            // The signed days are the first todayIndex entries of checkInList, capped at the list
            // size. For example, todayIndex 3 with 7 entries gives 3 days, and todayIndex 9 with 7
            // entries gives all 7.
            if (it.getTodayIndex() < checkInList.size) {
                size = it.getTodayIndex()
            // 当天签到
            } else {
                // 当前一月签到情况
                size = checkInList.size
            }
            // 显示每月签到情况
            mSignInListAdapter.signedDays = checkInList.subList(0,size)
            // If check-in is not allowed, today counts as signed, so an entry of 1 is appended. A
            // new list is created when there is no list yet or it is empty.
            if(!it.getCanCheckIn()){
                if(mSignInListAdapter.signedDays.isNullOrEmpty()){
                    mSignInListAdapter.signedDays = mutableListOf(1)
                }else {
                    mSignInListAdapter.signedDays!!.add(1)
                }
            }
            mSignInListAdapter.setData(it.getAwardList())
            mCumulativeSignInAdapter.selectedDay = it.getCheckInDayCount()
            mCumulativeSignInAdapter.setData(it.getMilestoneAwardList())
            // A null or empty start date hides the range. Otherwise the range is shown as "(start
            // ~ end)".
            if(it.getStartDate().isNullOrEmpty()){
                mViewBinding.tvTime.visibility = View.GONE
            }else {
                mViewBinding.tvTime.text = "(" + it.getStartDate() +" ~ " + it.getEndDate() + ")"
            }

            mViewBinding.tvDayCount.text = it.getCheckInDayCount().toString()
            // This uses the same disabled styling as the award observer, so a reload and a fresh
            // sign-in leave the button in the same state.
            if(it.getCanCheckIn()){
                mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_button)
                mViewBinding.btnSignIn.setTextColor(Color.WHITE)
                mViewBinding.btnSignIn.setBackgroundResource(R.drawable.bg_sign_in_button)
                mViewBinding.btnSignIn.isClickable = true
            }else{
                mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
                mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_signed)
                mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.bg_sign_in_button_disabled)
                mViewBinding.btnSignIn.isClickable = false
            }
        }

        // Emits after viewModel.signIn() succeeds. The screen is updated locally instead of
        // reloading the config.
        viewModel.getAwardData().observe(this) {
            mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
            mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_signed)
            mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.bg_sign_in_button_disabled)
            mViewBinding.btnSignIn.isClickable = false
            if(mSignInListAdapter.signedDays.isNullOrEmpty()){
                mSignInListAdapter.signedDays = mutableListOf(1)
            }else {
                mSignInListAdapter.signedDays!!.add(1)
            }

            // Only the newly appended cell is redrawn. With 4 signed days, position 3 is
            // refreshed.
            mSignInListAdapter.notifyItemRangeChanged(mSignInListAdapter.signedDays!!.size - 1, 1)

            val dayStr = mViewBinding.tvDayCount.text
            // The counter is read back from the displayed text, and empty text counts as 0. For
            // example, "5" becomes "6". Text that is not a number would throw in toInt.
            var count = if (dayStr.isNullOrEmpty()) 0 else mViewBinding.tvDayCount.text.toString().toInt()
            mViewBinding.tvDayCount.text = (count+1).toString()

            // Award type 1 selects the first success template and any other type selects the
            // second. The amount is formatted into the chosen template.
            if(it?.getAward() != null){
                val awardStr = if(it.getAward().getType() == 1){
                    String.format(getString(R.string.ui_sign_in_success_content), it.getAward().getAmount().toString())
                }else{
                    String.format(getString(R.string.ui_sign_in_success_content2), it.getAward().getAmount().toString())
                }
                val dialog = AwardDialog().setAwardTitle(getString(R.string.ui_sign_in_award_title)).setAwardType(it.award.getType()).setAward(awardStr)
                dialog.showDialog(supportFragmentManager)
            }
            // A milestone award gets its own dialog. It then moves the highlighted milestone to
            // the award's day and redraws the whole cumulative grid.
            if(it?.getMilestoneAward() != null){
                val awardStr = if(it.getMilestoneAward().getType() == 1){
                    String.format(getString(R.string.ui_sign_in_success_content), it.getMilestoneAward().getAmount().toString())
                }else{
                    String.format(getString(R.string.ui_sign_in_success_content2), it.getMilestoneAward().getAmount().toString())
                }
                val dialog = AwardDialog().setAwardTitle(getString(R.string.ui_sign_in_milestone_award_title)).setAwardType(it.milestoneAward?.type?:0).setAward(awardStr)
                dialog.showDialog(supportFragmentManager)

                // 累计签到
                mCumulativeSignInAdapter.selectedDay = it.milestoneAward!!.day
                mCumulativeSignInAdapter.notifyDataSetChanged()
            }

        }

    }

    override fun initViews() {
        super.initViews()

        mViewBinding.viewTitleBar.btnTitleBack.setDebouncedClick{
            finish()
        }
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.ui_sign_in_title)
        mViewBinding.viewTitleBar.tvTitle.isVisible = true
        // 签到每天奖励
        mSignInListAdapter = SignInDayAdapter2()
        // The daily rewards use a five-column grid.
        mViewBinding.signRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.signRecyclerView.adapter = mSignInListAdapter
        mViewBinding.signRecyclerView.addItemDecoration(GridSpacingDecoration().setSpacing(11f, 6f))

        // 累计签到奖励
        mCumulativeSignInAdapter = SignInDayAdapter()
        // The milestone rewards use a four-column grid with even spacing.
        mViewBinding.awardRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.awardRecyclerView.adapter = mCumulativeSignInAdapter
        mViewBinding.awardRecyclerView.addItemDecoration(GridSpacingDecoration().setSpacing(9f, 9f))

        // The click only starts the sign-in. The UI changes come through the award observer in
        // onViewReady.
        mViewBinding.btnSignIn.setDebouncedClick{
            viewModel.signIn()
        }
    }

}
