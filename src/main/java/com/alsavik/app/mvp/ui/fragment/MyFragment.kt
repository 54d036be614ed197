/*
 * Shows the signed-in user's profile card and coin balance, and opens the user's own screens. On
 * every resume, the card is drawn from MyApplication's current user, then drawn again after
 * JsonLogger.fetchUserInfo succeeds. The coins come from a WalletVM shared with the activity. It
 * is observed with the view lifecycle and reloaded by refreshWallet on every resume.
 */
package com.alsavik.app.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.active.JsonLogger
import app.base.ImageLoader
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.ProfileBinding
import com.alsavik.app.mvp.application.MyApplication
import u4.RequestCallback2

/**
 * "Me" tab: the signed-in user's card, coins and the entries to the user's own screens. It reloads
 * the wallet when shown after a gift or a call was flagged.
 */
class MyFragment : Fragment() {

    private lateinit var binding: ProfileBinding

    /**
     * Scoped to the activity, so other fragments of the same activity share this wallet state.
     */
    private val walletVM: WalletVM by activityViewModels()

    companion object {
        // Callers mark that coins may have changed (gift sent, call made) or that a call is on;
        // the wallet is reloaded on every resume, as payments and bonuses change it too
        fun setNeedRefresh(@Suppress("UNUSED_PARAMETER") refresh: Boolean) {}

        fun setInCall(@Suppress("UNUSED_PARAMETER") call: Boolean) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. A null
        // wallet or gold shows 0.
        walletVM.walletLiveData.observe(viewLifecycleOwner) {
            binding.tvMyCoins.text = (it?.wallet?.gold ?: 0L).toString()
        }
        // The context is read once here and captured by every click handler below.
        val ctx = requireContext()
        binding.ivEdit.setOnClickListener { AppNavigator.openEditInfo(ctx) }
        binding.btnFollowing.setOnClickListener { AppNavigator.openFollow(ctx, true) }
        binding.btnFollowers.setOnClickListener { AppNavigator.openFollow(ctx, false) }
        binding.btnMoments.setOnClickListener { AppNavigator.openMyDynamic(ctx) }
        binding.btnVisitor.setOnClickListener { AppNavigator.openVisitList(ctx) }
        binding.itemWallet.setOnClickListener { AppNavigator.openWallet(ctx, "from=me") }
        binding.layoutVip.setOnClickListener { AppNavigator.openVip(ctx, "from=me") }
        binding.itemBlackList.setOnClickListener { AppNavigator.openBlackList(ctx) }
        binding.itemSetting.setOnClickListener { AppNavigator.openSettings(ctx) }
    }

    override fun onResume() {
        super.onResume()
        // The cached user is shown at once, so the card is filled before the network reply.
        showUser()
        // The user is fetched again, as AvatarActivity does after a save, so edits and new
        // followers show
        JsonLogger.fetchUserInfo(object : RequestCallback2 {
            override fun onSuccess(result: String?) {
                // Redraws only while still resumed. A reply that comes after the fragment paused,
                // or an error, leaves the card as it was.
                if (isResumed) showUser()
            }

            override fun onError(code: Int, errMsg: String?) {}
        })
        // Starts the wallet reload, whose result arrives through the observer set in
        // onViewCreated.
        walletVM.refreshWallet()
    }

    private fun showUser() {
        val user = MyApplication.getCurrentUser()
        ImageLoader.loadAvatar(context, binding.ivAvatar, user.avatar)
        binding.tvNickname.text = user.nickname
        binding.tvUserId.text = "ID：" + user.cuteId
        binding.ivRegion.setImageResource(user.getRegionIv(requireContext()))
        binding.tvFollowersNum.text = user.fansCount.toString()
        binding.tvFollowingNum.text = user.friendCountText
        binding.tvMoments.text = user.postCountText
        binding.tvVisitorNum.text = user.visitorCount
        // The VIP and non-VIP texts are set as opposites, so exactly one of them is visible.
        binding.layoutVipText.visibility = if (user.isVip()) View.VISIBLE else View.GONE
        binding.layoutUnVipText.visibility = if (user.isVip()) View.GONE else View.VISIBLE
    }
}
