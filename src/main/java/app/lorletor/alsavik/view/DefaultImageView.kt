/*
 * Wraps an inflated layout holding an image, a placeholder image and a loading indicator, and
 * loads a URL into it through ImageLoader with a Glide RequestListener. Each load first shows the
 * loading views. The listener then either reveals the image or swaps in the placeholder, and hides
 * the loading views in both cases. The shorter load methods pass fixed defaults down to
 * loadImageDetailed.
 */
package app.lorletor.alsavik.view

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

import imageloader.ImageLoader
import app.ui.binding.DefaultImageBinding

import com.bumptech.glide.request.target.Target

class DefaultImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The layout is inflated with this view as its parent, so its views become children of this
     * ConstraintLayout.
     */
    private val viewBinding = DefaultImageBinding.bind(
        LayoutInflater.from(context).inflate(app.alsavik.masti.R.layout.a8w, this)
    )


    private fun hideLoading() {
        viewBinding.indicatorView.hide()
        viewBinding.loadingView.visibility = GONE

    }

    fun loadImageDetailed(
        imageUrl: String?,
        placeholderRes: Int,
        radiusDp: Int,
        skipMemoryCache: Boolean
    ) {
        viewBinding.indicatorView.show()
        viewBinding.loadingView.visibility = VISIBLE

        // Only a positive radius installs the rounded clip. A later call with 0 leaves any outline
        // set earlier in place.
        if (radiusDp > 0) {
            viewBinding.root.clipToOutline = true
            viewBinding.root.outlineProvider = RoundOutlineProvider(radiusDp)
        }

        ImageLoader.loadUrl(
            context,
            imageUrl,
            viewBinding.imageView,
            placeholderRes,
            0,
            skipMemoryCache,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Leaves the views untouched when the hosting Activity is finishing or
                    // destroyed.
                    if (context is Activity) {
                        if (context == null) return true
                        if ((context as Activity).isFinishing) return true
                        if ((context as Activity).isDestroyed) return true
                    }

                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling does not run. The placeholder view shown here takes its
                    // place.
                    viewBinding.imageView.visibility = GONE
                    viewBinding.placeHolderImageView.setImageResource(placeholderRes)
                    viewBinding.placeHolderImageView.visibility = VISIBLE
                    hideLoading()
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (context is Activity) {
                        if (context == null) return true
                        if ((context as Activity).isFinishing) return true
                        if ((context as Activity).isDestroyed) return true
                    }

                    // Returning false lets Glide go on to set the drawable on imageView itself;
                    // this callback only switches visibility.
                    viewBinding.imageView.visibility = VISIBLE
                    viewBinding.placeHolderImageView.visibility = GONE
                    hideLoading()
                    return false
                }
            })
    }

    fun loadImage(imageUrl: String?, placeholderRes: Int, radiusDp: Int) {
        // This path always skips the memory cache.
        loadImageDetailed(imageUrl, placeholderRes, radiusDp, true)
    }

    fun loadImageWithPlaceholder(imageUrl: String?, placeholderRes: Int) {
        loadImage(imageUrl, placeholderRes, 0)
    }

    fun setImageUrl(imageUrl: String?) {
        // With placeholder 0, a failed load leaves the placeholder view with no image.
        loadImage(imageUrl, 0, 0)
    }

    // 自定义 OutlineProvider 类
    class RoundOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The radius is given in dp and converted to pixels on every outline query. For
            // example, 8 dp on a density-2 screen gives 16 px.
            outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(radius * 1f).toFloat())
        }
    }
}
