/*
 * A tab screen over a ViewPager with two pages. initView builds both fragments up front, sets a
 * FragmentPagerAdapter over them, and keeps the two tab labels and indicators in step with the
 * pager through showTab. initListener makes the labels switch pages and the back button close the
 * screen.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.alsavik.masti.R
import app.ui.binding.MeTabsBinding
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.fragment.InteractiveMessageFragment
import com.base.common.base.BaseActivity

/**
 * Notice centre: the two pages of interaction notices (types a7l and a7m), each an
 * InteractiveMessageFragment. The extra "selectPage" (0 or 1) is the page it opens on.
 */
class InteractiveMessageActivity : BaseActivity<EmptyPresenter>() {

    private lateinit var binding: MeTabsBinding

    /**
     * showTab receives this raw value, so any value other than 0 or 1 leaves both tabs unselected.
     */
    private var selectPage = 0

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun createContentView(): View {
        binding = MeTabsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(bundle: Bundle?) {
        selectPage = intent.getIntExtra("selectPage", 0)
        // The tab labels and each page's type argument both come from these two strings, so a
        // page's type is the same as its visible label.
        val types = listOf(getString(R.string.a7l), getString(R.string.a7m))
        binding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        binding.tvTab1.text = types[0]
        binding.tvTab2.text = types[1]
        // Each page is told the opening page, so that only that one loads at once and the other
        // waits until it becomes visible.
        val pages = types.map { type ->
            InteractiveMessageFragment().apply {
                arguments = Bundle().apply {
                    // The label text itself is passed, not an index.
                    putString("type_interactive_message", type)
                    putInt("selectPage", this@InteractiveMessageActivity.selectPage)
                }
            }
        }
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps setUserVisibleHint calls coming to the pages as
        // they are shown; that constructor is deprecated, which is why the warning is suppressed.
        @Suppress("DEPRECATION")
        binding.vpItMe.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount(): Int = pages.size

            // Returns the same prebuilt fragment each time; FragmentPagerAdapter asks for one only
            // when its FragmentManager has no fragment for that position.
            override fun getItem(position: Int): Fragment = pages[position]
        }
        // Swipes and tab taps both end here, so showTab is the single place where the tab look
        // changes.
        binding.vpItMe.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTab(position)
            }
        })
        // Setting the pager to the page it already shows, such as 0 at start, fires no
        // onPageSelected, so showTab is called directly afterwards.
        binding.vpItMe.currentItem = selectPage
        showTab(selectPage)
    }

    /**
     * Left empty because this screen loads nothing itself.
     */
    override fun initData(bundle: Bundle?) {}

    override fun initListener() {
        binding.viewTitleBar.btnTitleBack.setOnClickListener { finish() }
        binding.tvTab1.setOnClickListener { binding.vpItMe.currentItem = 0 }
        binding.tvTab2.setOnClickListener { binding.vpItMe.currentItem = 1 }
    }

    /**
     * Selects one label and shows its indicator; INVISIBLE rather than GONE keeps the hidden
     * indicator's space, so the row does not shift.
     */
    private fun showTab(position: Int) {
        binding.tvTab1.isSelected = position == 0
        binding.tvTab2.isSelected = position == 1
        binding.tab1Indicator.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        binding.tab2Indicator.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
    }
}
