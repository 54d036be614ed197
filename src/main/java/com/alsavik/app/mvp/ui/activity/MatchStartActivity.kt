/*
 * State flows one way: MatchVM supplies config, startResult and stopResult, and the screen only
 * renders them and forwards button taps. matching, set from each start answer, decides whether
 * back stops the match or leaves the screen, and a confirmed stop then finishes it.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.lorletor.alsavik.mvvm.vm.MatchVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.MatchBinding
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.presenter.MatchStartPresenter
import com.base.common.base.BaseActivity

/**
 * Random-match waiting screen: shows the match prices and free coupons, asks the server to start
 * matching (random or goddess) and waits; MatchActivity closes it once a partner is found. Leaving
 * the screen while waiting stops the match.
 */
class MatchStartActivity : BaseActivity<MatchStartPresenter>() {

    private lateinit var binding: MatchBinding

    private val matchVM: MatchVM by viewModels()

    /**
     * Set only from startResult: true while a started match is waiting, false after a failed
     * start.
     */
    private var matching = false

    companion object {
        const val TYPE_RANDOM = 1
        const val TYPE_GODDESS = 2

        fun start(context: Context) {
            context.startActivity(Intent(context, MatchStartActivity::class.java))
        }
    }

    override fun createPresenter(): MatchStartPresenter {
        return MatchStartPresenter()
    }

    override fun createContentView(): View {
        binding = MatchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(bundle: Bundle?) {
        matchVM.config.observe(this) { config ->
            binding.tvMatchPrice.text = config.randomMatchPrice.toString()
            binding.tvGoddessMatchPrice.text = config.goddessMatchPrice.toString()
            // For example, a freeCouponCount of 0 hides the coupon view, while 3 shows it with the
            // text 3.
            binding.viewCoupon.visibility = if (config.freeCouponCount > 0) View.VISIBLE else View.GONE
            binding.tvCoupon.text = config.freeCouponCount.toString()
        }
        matchVM.startResult.observe(this) { response ->
            matching = response.isSuccess
            // The waiting animation is visible exactly while matching is true.
            binding.svgaImageView.visibility = if (matching) View.VISIBLE else View.GONE
            if (!matching) {
                // A low balance (BaseBean.NO_GOLD) opens the recharge dialog instead of a toast;
                // other failures show a toast only when msg has text.
                if (BaseBean.isNoGold(response.code)) {
                    AppNavigator.showRechargeDialog(this, 1, "from=match&position=MatchStartActivity")
                } else if (!response.msg.isNullOrEmpty()) {
                    showToast(response.msg!!)
                }
            }
        }
        // A false answer leaves the screen open with matching still true, so the next back press
        // asks to stop again.
        matchVM.stopResult.observe(this) { stopped ->
            if (stopped) finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        // Only the config is fetched on entry; matching starts only from a button tap.
        matchVM.getConfig()
    }

    override fun initListener() {
        // Routed through onBackPressed, so the back arrow behaves like the system back, including
        // stopping a running match.
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.btnMatch.setOnClickListener { matchVM.start(TYPE_RANDOM) }
        binding.btnGoddessMatch.setOnClickListener { matchVM.start(TYPE_GODDESS) }
    }

    override fun onBackPressed() {
        // While matching, back only asks MatchVM to stop; the screen closes later, from
        // stopResult, once the stop is confirmed.
        if (matching) {
            matchVM.stop()
        } else {
            super.onBackPressed()
        }
    }
}
