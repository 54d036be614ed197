/*
 * Fills an AI character detail row: avatar in several places, name, age with a fixed badge
 * background and icon, an optional price, and the intro. Three optional sections, the initial
 * message, the initial image and the rule, are each shown or hidden by whether their data is
 * present. Taps on the four avatar views are routed through bindClickView.
 */
package ui.aidetail

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.decoration.PictureHelper
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import imageloader.ImageLoader
import app.ui.binding.AiDetailBinding

class AiDetailAdapter : BaseRecyclerAdapter<AiDetailBinding, AiDetailEntity>() {
    override fun bindItem(binding: AiDetailBinding, data: AiDetailEntity, i: Int) {
        val loader = ImageLoader
        loader.loadCircleUrl(context, data.character?.avatar, binding.ivAvatar,R.mipmap.ao)
        loader.loadCircleUrl(context, data.character?.avatar, binding.ivAvatar3,R.mipmap.ao)
        binding.tvName.text = data.character?.name
        binding.tvSex.setBackgroundResource(R.drawable.um)
        binding.tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(R.mipmap.g_),null,null,null)
        // If character is null this shows the text "null", since toString() on a null value gives
        // that.
        binding.tvSex.text = data.character?.age.toString()
        if (data.showPrice){
            // Formats goldPrice into the abz string, but only when showPrice is set.
            binding.tvPrice.text = context.getString(R.string.abz,data.character?.goldPrice)
            binding.tvPrice.visibility = View.VISIBLE
        }else{
            binding.tvPrice.visibility = View.GONE
        }
        binding.tvIntro.text = data.info?.intro

        if (data.info?.initialMsg!=null){
            binding.view3.visibility = View.VISIBLE
            // Once initialMsg is present, this requires character to be non-null, because !!
            // throws otherwise.
            loader.loadCircleUrl(context, data.character!!.avatar, binding.ivAvatar2,R.mipmap.ao)
            binding.tvContent.text = data.info!!.initialMsg
        }else{
            binding.view3.visibility = View.GONE
        }
        if (data.info?.initialImage!=null){
            binding.view2.visibility = View.VISIBLE
            loader.loadCircleUrl(context, data.character!!.avatar, binding.ivAvatar1,R.mipmap.ao)
            binding.image.loadImage(data.info!!.initialImage,0,10)
            // A tap previews the initial image, passing 2 to previewImage.
            binding.image.setOnClickListener {
                PictureHelper.previewImage(context, data.info!!.initialImage!!, 2)
            }
        }else{
            binding.view2.visibility = View.GONE
        }
        // A null or empty rule hides the rule section.
        if (data.info?.rule.isNullOrEmpty()){
            binding.view4.visibility = View.GONE
        }else{
            binding.tvRule.text = data.info?.rule
            binding.view4.visibility = View.VISIBLE
        }
    }

    /**
     * All four avatar views are registered as tap targets, including those inside sections that
     * may be hidden.
     */
    override fun bindClickListeners(data: AiDetailEntity, i: Int, binding: AiDetailBinding) {
        super.bindClickListeners(data, i, binding)
        bindClickView(binding.ivAvatar, data, i, binding)
        bindClickView(binding.ivAvatar1, data, i, binding)
        bindClickView(binding.ivAvatar2, data, i, binding)
        bindClickView(binding.ivAvatar3, data, i, binding)
    }
}
