/*
 * Shows a five-star rating dialog: tapping a star stores the chosen value and redraws the stars
 * and hint text, and OK records the rating and closes. The chosen value lives in rating, which
 * starts at -1 until a star is tapped. A caller-supplied submit listener is invoked only when OK
 * is pressed at five stars. Because dismiss clears that listener, it must be set again with
 * setSubmitListener before the same instance is shown once more.
 */
package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.View
import app.alsavik.masti.R
import basedialog.BaseBindingDialog
import app.ui.binding.RatingBinding
import app.decoration.setSingleClick as setOnSingleClickListener
import com.blankj.utilcode.util.SPUtils
import app.network2.UserConfig
import app.active.RatingSubmitter

class RatingDialog(context: Context) : BaseBindingDialog<RatingBinding>(context) {

    private var submitListener: View.OnClickListener? = null

    /**
     * Public and writable, but assigning it directly skips the star and text update that
     * updateRating performs.
     */
    var rating = -1

    override fun dismiss() {
        super.dismiss()
        submitListener = null
    }

    override fun bindEvents() {
        super.bindEvents()
        mViewBinding.btnCancel.setOnSingleClickListener({ onCancelClick(it) })
        mViewBinding.btnOK.setOnSingleClickListener({ onOkClick(it) })
        mViewBinding.ivStar1.setOnClickListener { onStar1Click(it) }
        mViewBinding.ivStar2.setOnClickListener { onStar2Click(it) }
        mViewBinding.ivStar3.setOnClickListener { onStar3Click(it) }
        mViewBinding.ivStar4.setOnClickListener { onStar4Click(it) }
        mViewBinding.ivStar5.setOnClickListener { onStar5Click(it) }
    }

    private fun onStar1Click(mView: View) {
        updateRating(1)
    }

    private fun onStar2Click(mView: View) {
        updateRating(2)
    }

    private fun onStar3Click(mView: View) {
        updateRating(3)
    }

    private fun onStar4Click(mView: View) {
        updateRating(4)
    }

    private fun onStar5Click(mView: View) {
        updateRating(5)
    }

    private fun onCancelClick(mView: View) {
        dismiss()
    }

    private fun onOkClick(mView: View) {
        // Writes 4 to rating_count in the current user's preference file on every OK press,
        // whether or not a star was chosen.
        SPUtils.getInstance(UserConfig.getUserConfigName()).put("rating_count", 4)
        // With no star chosen (-1), nothing is submitted and the dialog just closes.
        if (rating > 0) {
            RatingSubmitter.submitRating(rating, null)
        }
        if (rating == 5) {
            // The listener runs before dismiss because dismiss sets it to null.
            submitListener?.onClick(mView)
            dismiss()
        } else {
            dismiss()
        }
    }

    fun setSubmitListener(listener: View.OnClickListener): RatingDialog {
        this.submitListener = listener
        return this
    }

    /**
     * Stars up to the given value get one image and the rest get the other; for 3, stars 1 to 3
     * change and stars 4 and 5 revert. Values outside 1 to 5 leave the stars unchanged but are
     * still stored and still update the text below.
     */
    fun updateRating(rating: Int) {
        this.rating = rating
        when (rating) {
            1 -> {
                mViewBinding.ivStar1.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar2.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar3.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar4.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar5.setImageResource(R.mipmap.gh)
            }
            2 -> {
                mViewBinding.ivStar1.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar2.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar3.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar4.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar5.setImageResource(R.mipmap.gh)
            }
            3 -> {
                mViewBinding.ivStar1.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar2.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar3.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar4.setImageResource(R.mipmap.gh)
                mViewBinding.ivStar5.setImageResource(R.mipmap.gh)
            }
            4 -> {
                mViewBinding.ivStar1.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar2.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar3.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar4.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar5.setImageResource(R.mipmap.gh)
            }
            5 -> {
                mViewBinding.ivStar1.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar2.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar3.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar4.setImageResource(R.mipmap.gi)
                mViewBinding.ivStar5.setImageResource(R.mipmap.gi)
            }
        }
        // The title's selected state serves as a flag, so the title is swapped and the tip shown
        // only on the first star tap.
        if (!mViewBinding.tvTitle.isSelected) {
            mViewBinding.tvTitle.text = context.getString(R.string.cq)
            mViewBinding.tvTitle.isSelected = true
            mViewBinding.tvTip.visibility = View.VISIBLE
        }
        // Ratings 1 to 4 share one tip; only 5 gets the other.
        if (rating <= 4) {
            mViewBinding.tvTip.text = context.getString(R.string.cs)
        } else {
            mViewBinding.tvTip.text = context.getString(R.string.cr)
        }
    }
}
