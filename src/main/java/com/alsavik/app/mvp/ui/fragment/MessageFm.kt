/*
 * Hosts a two-page ViewPager2 of conversations and call records, keeping the selected page and the
 * tab highlight in step. It also wires buttons for the notice centre, VIP, clearing all unread
 * counts and the system notification settings. The binding is created in onCreateView and wired in
 * onViewCreated. onResume re-reads the notification permission on each return, so the prompt hides
 * once notifications are on.
 */
package com.alsavik.app.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.lorletor.alsavik.fm.message.ConversationFm
import app.lorletor.alsavik.fm.message.MessageCallRecordFm
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.MessageTabsBinding
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

/**
 * Message tab: the conversations and the call records on two pages, the entry to the notice centre
 * and, while notifications are off, a prompt that opens their settings.
 */
class MessageFm : Fragment() {

    private lateinit var binding: MessageTabsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MessageTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) ties the page fragments to this fragment's lifecycle.
        // Position 0 is the conversations; any other position is the call records.
        binding.vpMessage.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) ConversationFm() else MessageCallRecordFm()
        }
        // Swipes and tab taps both end here, because setting currentItem also fires
        // onPageSelected, so the highlight is set in one place.
        binding.vpMessage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabMessage.isSelected = position == 0
                binding.tabCall.isSelected = position == 1
            }
        })
        binding.tabMessage.setOnClickListener { binding.vpMessage.currentItem = 0 }
        binding.tabCall.setOnClickListener { binding.vpMessage.currentItem = 1 }
        binding.ivSystemMessage.setOnClickListener {
            startActivity(Intent(requireContext(), InteractiveMessageActivity::class.java))
        }
        binding.btnVip.setOnClickListener { AppNavigator.openVip(requireContext(), "from=message") }
        // The IM tells the conversation list, which recounts the tab's badge
        binding.flMessageClear.setOnClickListener { NIMClient.getService(MsgService::class.java).clearAllUnreadCount() }
        binding.btnOpenNotify.setOnClickListener {
            // Opens this app's notification settings page by naming the package in the extra that
            // the settings screen reads.
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, because the user may come back from the settings screen with
        // notifications switched on.
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        binding.rlMessagePermission.visibility = if (enabled) View.GONE else View.VISIBLE
    }
}
