/*
 * Shows four notification switches, loads their state through MessageSettingVM and asks for a
 * change when one is tapped. Every switch shares one touch listener, which records the touched
 * view's id in SwitchTapListener and passes the event to a GestureDetector. A single tap then
 * calls the matching setter with the opposite of the switch's shown state. A switch only changes
 * when updateResult reports success for its id, and settingData sets all four whenever it is
 * delivered.
 */
package app.lorletor.alsavik.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.vm.MessageSettingVM
import app.ui.binding.NotifySettingsBinding

class MessageSettingUI : BaseTitle2UI<NotifySettingsBinding>(), View.OnTouchListener {
    private lateinit var mGestureDetector: GestureDetector

    private lateinit var mySimpleOnGestureListener: SwitchTapListener
    private val viewModel by viewModels<MessageSettingVM>()

    override fun initViews() {
        super.initViews()
        setTitle(getString(R.string.message_setting_title))

        mySimpleOnGestureListener = SwitchTapListener()
        // The detector and tap listener must exist before the touch listeners below are attached,
        // because onTouch uses both.
        mGestureDetector = GestureDetector(this, mySimpleOnGestureListener)

        mViewBinding.sbPostLike.setOnTouchListener(this)
        mViewBinding.sbUserFollow.setOnTouchListener(this)
        mViewBinding.sbSystemMessage.setOnTouchListener(this)
        mViewBinding.sbImMessage.setOnTouchListener(this)
    }

    // Remember which switch was touched; a single tap then requests the change.
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        mySimpleOnGestureListener.setViewId(v.id)
        mGestureDetector.onTouchEvent(event)
        // Returning true consumes every event, so a switch never toggles itself on touch; its
        // state changes only through the observers in onViewReady.
        return true
    }

    inner class SwitchTapListener : GestureDetector.SimpleOnGestureListener() {
        @JvmField
        var viewId = 0

        fun setViewId(viewId: Int) {
            this.viewId = viewId
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            when (viewId) {
                mViewBinding.sbPostLike.id -> {
                    // The requested value is the inverse of what is shown, so a checked switch
                    // sends false; the id is passed along so the result can name the switch.
                    viewModel.setPostLikeNotification(viewId, !mViewBinding.sbPostLike.isChecked)
                }
                mViewBinding.sbUserFollow.id -> {
                    viewModel.setUserFollowNotification(viewId, !mViewBinding.sbUserFollow.isChecked)
                }
                mViewBinding.sbSystemMessage.id -> {
                    viewModel.setSystemMessageNotification(viewId, !mViewBinding.sbSystemMessage.isChecked)
                }
                mViewBinding.sbImMessage.id -> {
                    viewModel.setImMessageNotification(viewId, !mViewBinding.sbImMessage.isChecked)
                }
            }
            return super.onSingleTapUp(e)
        }
    }

    override fun initData() {
        super.initData()
        viewModel.getNotificationSetting()
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.settingData.observe(this) {
            mViewBinding.sbPostLike.isChecked = it.notifPostLike
            mViewBinding.sbUserFollow.isChecked = it.notifUserFollow
            mViewBinding.sbSystemMessage.isChecked = it.notifSystemMessage
            mViewBinding.sbImMessage.isChecked = it.notifImMessage
        }
        // On a successful update, flip the switch whose id came back with the result
        viewModel.updateResult.observe(this) {
            // The cast throws if key_data does not hold a BaseResponse.
            val resp = it["key_data"] as BaseResponse
            // A failed response leaves every switch as it was.
            if (resp.isSuccess) {
                // key_id is compared with each switch id, and an id that matches none flips
                // nothing.
                when (it["key_id"]) {
                    mViewBinding.sbPostLike.id -> {
                        mViewBinding.sbPostLike.isChecked = !mViewBinding.sbPostLike.isChecked
                    }
                    mViewBinding.sbUserFollow.id -> {
                        mViewBinding.sbUserFollow.isChecked = !mViewBinding.sbUserFollow.isChecked
                    }
                    mViewBinding.sbSystemMessage.id -> {
                        mViewBinding.sbSystemMessage.isChecked = !mViewBinding.sbSystemMessage.isChecked
                    }
                    mViewBinding.sbImMessage.id -> {
                        mViewBinding.sbImMessage.isChecked = !mViewBinding.sbImMessage.isChecked
                    }
                }
            }
        }
    }
}
