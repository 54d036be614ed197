/*
 * Wraps Glide to load drawable resource ids or URL strings into ImageViews, cropped to a circle or
 * centre-cropped with optional rounded corners. Shorter overloads pass defaults down to the full
 * ones: placeholder 0 (none), radius 0 (no corners) and deAnimation true. Each full overload first
 * asks shouldSkipLoad whether to skip. It then builds the request, applies the animation,
 * transform and placeholder options, turns off hardware bitmaps and loads into the view.
 */
package imageloader

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener

object ImageLoader {

    /** 圆成图片 */
    fun loadCircleRes(context: Context?, resId: Int, view: ImageView?) {
        // Placeholder 0 fails the placeholder > 0 test, so no placeholder is set.
        loadCircleRes(context, resId, view, 0)
    }
    fun loadCircleRes(context: Context?, resId: Int, view: ImageView?, placeholder: Int) {
        loadCircleRes(context, resId, view, placeholder, true)
    }
    fun loadCircleRes(context: Context?, resId: Int, view: ImageView?, placeholder: Int, deAnimation: Boolean) {
        if (shouldSkipLoad(context, view)) {
            return
        }
        // The !! cannot throw here, because shouldSkipLoad has already returned true for a null
        // context or view.
        val requestBuilder = Glide.with(context!!).load(resId)
        if (deAnimation) {
            requestBuilder.dontAnimate()
        }
        if (placeholder > 0) {
            requestBuilder.placeholder(placeholder)
        }
        // The circle crop takes the place of any corner radius, so these circle loaders take no
        // radius.
        val circleTarget = requestBuilder.transform(CircleCrop())
        // Hardware bitmaps cannot have their pixels read from software, so this keeps the loaded
        // bitmap readable.
        circleTarget.disallowHardwareConfig().into(view!!)
    }

    fun loadUrl(context: Context?, url: String?, view: ImageView?) {
        loadUrl(context, url, view, 0, 0)
    }

    fun loadUrl(context: Context?, url: String?, view: ImageView?, placeholder: Int, radius: Int) {
        loadUrl(context, url, view, placeholder, radius, true)
    }
    /**
     * A positive radius is run through SizeUtils.dp2px before it reaches the corner transform; a
     * radius of 0 or less applies no corner transform.
     */
    fun loadUrl(context: Context?, url: String?, view: ImageView?, placeholder: Int, radius: Int, deAnimation: Boolean) {
        // Example: radius 8 becomes SizeUtils.dp2px(8f) pixels, which is 24 on a screen with
        // density 3.
        if (shouldSkipLoad(context, view)) {
            return
        }
        val requestBuilder = Glide.with(context!!).load(url)
        // When rounding is requested, the two transforms go through one call
        // together, so the second does not replace the first.
        if (radius > 0 && deAnimation) {
            requestBuilder.transform(
                CenterCrop(),
                RoundedCorners((SizeUtils.dp2px(1.0f * radius)))
            )
            requestBuilder.dontAnimate()
        } else if (radius > 0) {
            requestBuilder.transform(CenterCrop(), RoundedCorners((SizeUtils.dp2px(1.0f * radius))))
        } else if (deAnimation) {
            requestBuilder.dontAnimate()
        }
        if (placeholder > 0) {
            requestBuilder.placeholder(placeholder)
        }
        requestBuilder.disallowHardwareConfig()
        requestBuilder.into(view!!)
    }

    /**
     * Same options as the six-argument loadUrl. The listener is attached before into, so it is
     * told the outcome of this load.
     */
    fun loadUrl(context: Context?, url: String?, view: ImageView?, placeholder: Int, radius: Int, deAnimation: Boolean, listener: RequestListener<Drawable>) {
        if (shouldSkipLoad(context, view)) {
            return
        }
        val requestBuilder = Glide.with(context!!).load(url)
        if (radius > 0 && deAnimation) {
            requestBuilder.transform(
                CenterCrop(),
                RoundedCorners((SizeUtils.dp2px(1.0f * radius)))
            )
            requestBuilder.dontAnimate()
        } else if (radius > 0) {
            requestBuilder.transform(CenterCrop(), RoundedCorners((SizeUtils.dp2px(1.0f * radius))))
        } else if (deAnimation) {
            requestBuilder.dontAnimate()
        }
        if (placeholder > 0) {
            requestBuilder.placeholder(placeholder)
        }
        requestBuilder.listener(listener)
        requestBuilder.disallowHardwareConfig()
        requestBuilder.into(view!!)
    }
    /**
     * Resource-id version of loadUrl, with the same defaults and the same handling of options.
     */
    fun loadRes(context: Context?, resId: Int, view: ImageView?) {
        loadRes(context, resId, view, 0, 0)
    }

    fun loadRes(context: Context?, resId: Int, view: ImageView?, placeholder: Int, radius: Int) {
        loadRes(context, resId, view, placeholder, radius, true)
    }
    fun loadRes(context: Context?, resId: Int, view: ImageView?, placeholder: Int, radius: Int, deAnimation: Boolean) {
        if (shouldSkipLoad(context, view)) {
            return
        }
        val requestBuilder = Glide.with(context!!).load(resId)
        if (radius > 0 && deAnimation) {
            requestBuilder.transform(
                CenterCrop(),
                RoundedCorners(SizeUtils.dp2px(1.0f * radius))
            )
            requestBuilder.dontAnimate()
        } else if (radius > 0) {
            requestBuilder.transform(CenterCrop(), RoundedCorners((SizeUtils.dp2px(1.0f * radius))))
        } else if (deAnimation) {
            requestBuilder.dontAnimate()
        }
        if (placeholder > 0) {
            requestBuilder.placeholder(placeholder)
        }
        requestBuilder.disallowHardwareConfig()
        requestBuilder.into(view!!)
    }

    fun loadCircleUrl(context: Context?, url: String?, view: ImageView?) {
        loadCircleUrl(context, url, view, 0)
    }

    fun loadCircleUrl(context: Context?, url: String?, view: ImageView?, placeholder: Int) {
        loadCircleUrl(context, url, view, placeholder, true)
    }
    fun loadCircleUrl(context: Context?, url: String?, view: ImageView?, placeholder: Int, deAnimation: Boolean) {
        if (shouldSkipLoad(context, view)) {
            return
        }
        val requestBuilder = Glide.with(context!!).load(url)

        if (deAnimation) {
            requestBuilder.dontAnimate()
        }
        if (placeholder > 0) {
            requestBuilder.placeholder(placeholder)
        }
        val circleTarget = requestBuilder.transform(CircleCrop())
        circleTarget.disallowHardwareConfig().into(view!!)
    }

    /**
     * True for null, or for an Activity that is finishing or destroyed, because Glide.with rejects
     * a destroyed Activity. Application, Service and other non-Activity contexts always count as
     * valid.
     */
    fun isContextInvalid(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        if (context is Activity) {
            val activity = context as Activity?
            return activity!!.isFinishing || activity.isDestroyed
        }
        return false
    }

    /**
     * Every full loader returns early on true, so no request is started and the view keeps its
     * current image.
     */
    private fun shouldSkipLoad(context: Context?, view: ImageView?): Boolean {
        return isContextInvalid(context) || view == null
    }
}
