/*
 * Shows one switch that controls whether the gift board is shown, loading its value from the view
 * model and sending a change only on a tap. The switch never toggles itself: the tap requests the
 * opposite value, and the switch flips only when the update result reports success.
 */
package app.lorletor.alsavik.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.mvvm.vm.PrivacySettingVM
import app.ui.binding.PrivacySettingBinding

class PrivacySettingUI : BaseTitle2UI<PrivacySettingBinding>() {

    private val viewModel by viewModels<PrivacySettingVM>()

    override fun initViews() {
        super.initViews()
        setTitle(getString(R.string.privacy_setting_title))
    }

    override fun initData() {
        super.initData()
        viewModel.getUser()
        val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The request sends the inverse of the current state: checked sends 0 and
                // unchecked sends 1, which matches the user observer mapping 1 to checked.
                viewModel.updateUser(
                    body = "showGiftBoard=" + if (viewBinding.sbShowSocialInfo.isChecked) 0 else 1
                )
                return super.onSingleTapUp(e)
            }
        }
        val detector = GestureDetector(this@PrivacySettingUI, simpleOnGestureListener)
        // Returning true consumes every event, so the switch's own click handling never runs and
        // its state changes only through the observers below.
        viewBinding.sbShowSocialInfo.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.getUserLiveData().observe(this) {
            viewBinding.sbShowSocialInfo.isChecked = it?.info?.showGiftBoard == 1
        }
        viewModel.getUpdateResultLiveData().observe(this) {
            if (it.isSuccess) {
                // 刷新更改的设置
                viewBinding.sbShowSocialInfo.isChecked = !viewBinding.sbShowSocialInfo.isChecked
            }
        }
    }

}
