/*
 * Hosts two pages in a ViewPager2, FollowFm at index 0 and FansFm at index 1, under a custom
 * two-tab header. Tab taps only move the pager, and the page-change callback restyles the header
 * through updateTabStyle, so swipes and taps go through the same path. The start page comes from
 * the boolean "key_param" intent extra.
 */
package app.lorletor.alsavik.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.dialog.MessageFragmentAdapter
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.fm.FansFm
import app.lorletor.alsavik.fm.FollowFm
import app.lorletor.alsavik.mvvm.vm.FollowVM
import app.ui.base.BasePermissionFragment as BaseFm
import com.blankj.utilcode.util.BarUtils
import app.ui.binding.TabViewPagerBinding

class FollowUI : TransparentStatusBar2UI<TabViewPagerBinding>() {

    val viewModel by viewModels<FollowVM>()

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
    }

    override fun initViews() {
        super.initViews()
        val layoutParams3 = viewBinding.viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams3.topMargin = BarUtils.getStatusBarHeight()

        val param = intent.getBooleanExtra("key_param", false)

        val mFragmentList = mutableListOf<BaseFm>()
        mFragmentList.add(FollowFm())
        mFragmentList.add(FansFm())
        val adapter = MessageFragmentAdapter(this, mFragmentList)
        viewBinding.viewPage.adapter = adapter
        // A limit of 2 keeps both pages around once they are created.
        viewBinding.viewPage.offscreenPageLimit = 2

        // Registered before the initial setCurrentItem, so a switch there to page 1 also restyles
        // the header.
        viewBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabStyle(position)
            }
        })
        // A true extra opens the first tab, otherwise the second one
        viewBinding.viewPage.setCurrentItem(if (param) 0 else 1, false)

        viewBinding.flTitleBack.setOnClickListener {
            finish()
        }
        viewBinding.tvTab1.setOnClickListener {
            // Uses the default smooth scroll; styling changes only when onPageSelected fires.
            viewBinding.viewPage.setCurrentItem(0)
        }
        viewBinding.tvTab2.setOnClickListener {
            viewBinding.viewPage.setCurrentItem(1)
        }
    }

    private fun updateTabStyle(index: Int) {
        // The selected tab gets the #333333 text colour and a visible indicator, and the other
        // gets #BCBCBC; INVISIBLE keeps the indicator's space, so the header does not shift.
        // Indices other than 0 and 1 change nothing.
        when (index) {
            0 -> {
                viewBinding.tvTab1.setTextColor(Color.parseColor("#333333"))
                viewBinding.tab1Indicator.visibility = View.VISIBLE
                viewBinding.tvTab2.setTextColor(Color.parseColor("#BCBCBC"))
                viewBinding.tab2Indicator.visibility = View.INVISIBLE
            }

            1 -> {
                viewBinding.tvTab2.setTextColor(Color.parseColor("#333333"))
                viewBinding.tab2Indicator.visibility = View.VISIBLE
                viewBinding.tvTab1.setTextColor(Color.parseColor("#BCBCBC"))
                viewBinding.tab1Indicator.visibility = View.INVISIBLE
            }
        }
    }
}
