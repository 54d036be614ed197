/*
 * Binds a row of award entries for a sign-in list, each 76dp tall. The label comes from the item's
 * position and the icon from the award type. signedStates is set from outside and decides which
 * positions get a dimmed image and a status badge.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.view.View
import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.entity.AwardEntity
import app.ui.binding.SignInBinding
import com.blankj.utilcode.util.SizeUtils

class AwardAdapter : BaseRecyclerAdapter<SignInBinding, AwardEntity>() {
    /**
     * Holds one value per position. Positions at or past its size are drawn as not yet reached,
     * and so is every position when it is null or empty. A value of 1 picks one badge image; any
     * other value picks the other.
     */
    var signedStates: MutableList<Int>? = null //已签到

    override fun getItemHeight(): Int = SizeUtils.dp2px(76f)

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: SignInBinding, data: AwardEntity, position: Int) {
        // Only positions 0 to 6 have a label string, so any later position gets empty text.
        binding.text1.text = when (position) {
            0 -> {
                context2.getString(R.string.d3)
            }

            1 -> {
                context2.getString(R.string.d4)
            }

            2 -> {
                context2.getString(R.string.d5)
            }

            3 -> {
                context2.getString(R.string.d6)
            }

            4 -> {
                context2.getString(R.string.d7)
            }

            5 -> {
                context2.getString(R.string.d8)
            }

            6 -> {
                context2.getString(R.string.d9)
            }

            else -> {
                ""
            }
        }
        binding.image.setImageResource(if (data.type == 1) R.mipmap.ca else R.mipmap.cb)
        binding.tvContent.text = data.awardAmount
        // Both branches set alpha and visibility, so a recycled view never keeps the look of the
        // item it showed before. For example, with three states, positions 0–2 are dimmed to 0.4
        // and badged, and position 3 stays fully opaque with no badge.
        if (!signedStates.isNullOrEmpty() && position < signedStates!!.size) {
            binding.image.alpha = .4f
            if (signedStates!![position] == 1) binding.ivSignIn.setImageResource(R.mipmap.hi)
            else binding.ivSignIn.setImageResource(R.mipmap.hf)
            binding.ivSignIn.visibility = View.VISIBLE
        } else {
            binding.image.alpha = 1.0f
            binding.ivSignIn.visibility = View.GONE
        }
    }
}
