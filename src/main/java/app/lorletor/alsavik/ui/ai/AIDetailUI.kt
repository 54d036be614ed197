/*
 * Shows one AI character's details and lets the user start a chat with it. The character id comes
 * from the launching intent, and AiChatVM is asked to load that character's detail. Each value
 * aiDetail emits fills the avatar, name, age, price and info texts. The same id is later passed to
 * the chat screen, so it must be read in initData first.
 */
package app.lorletor.alsavik.ui.ai

import android.view.View
import androidx.activity.viewModels
import app.decoration.setSingleClick as setDebouncedClick
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.AiChatVM
import app.lorletor.alsavik.util.AppNavigator
import app.decoration.PictureHelper
import app.ui.binding.AiDetailBinding2 as AiDetailBinding

class AIDetailUI : TransparentStatusBar2UI<AiDetailBinding>() {

    private val viewModel by viewModels<AiChatVM>()

    /**
     * Stays 0 when the intent lacks the extra, and is reused by the chat button.
     */
    private var detailId: Long = 0L

    override fun initData() {
        super.initData()
        detailId = intent.getLongExtra("key_id", 0L)
        viewModel.getDetail(detailId)
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        // Every emission rebinds all views, so a later detail fully replaces the earlier one.
        viewModel.aiDetail.observe(this) { detail ->
            mViewBinding.ivAvatar.setImageUrl(detail.character?.avatar)
            mViewBinding.tvName.text = detail.character?.name

            mViewBinding.tvSex.setBackgroundResource(R.drawable.shape_corner_15_ff72af_pink)
            mViewBinding.tvSex
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getDrawable(R.mipmap.ic_gender), null, null, null
                )
            mViewBinding.tvSex.text = detail.character?.age.toString()

            // When showPrice is false the price view is GONE, so it takes no layout space.
            if (detail.showPrice){
                mViewBinding.tvPrice.text = getString(R.string.gold_price_format, detail.character?.goldPrice)
                mViewBinding.tvPrice.visibility = View.VISIBLE
            }else{
                mViewBinding.tvPrice.visibility = View.GONE
            }

            mViewBinding.tvIntro.text = detail.info?.intro
            mViewBinding.tvDesc.text = detail.info?.description
            mViewBinding.tvPersonality.text = detail.info?.personality
            mViewBinding.tvScenario.text = detail.info?.scenario

            mViewBinding.ivExample.setImageUrl(detail.info?.exampleImage)

        }
    }

    override fun initViews() {
        super.initViews()
        mViewBinding.ivBack.setDebouncedClick {
            finish()
        }

        mViewBinding.btnChat.setDebouncedClick {
            AppNavigator.openAiChat(this, detailId)
            // Finishing here means leaving the chat does not return to this screen.
            finish()
        }

        // Tapping before aiDetail has a value, or with no info or example image, does nothing.
        mViewBinding.ivExample.setDebouncedClick {
            // The image is read from the latest value at tap time, not captured at bind time.
            val exampleImage = viewModel.aiDetail.value?.info?.exampleImage
            if (exampleImage != null) {
                PictureHelper.previewImage(this,
                    exampleImage, 2)
            }
        }
    }

}
