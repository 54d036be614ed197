/*
 * Per-tick callback for a free-duration countdown: the tick value is ignored, the shared counter
 * drops by one, and the fragment's clarity tips text is reformatted.
 */
package com.alsavik.app.mvp.ui.fragment

import app.alsavik.masti.R
import app.util.ResourceUtils
import app.util.StringUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * 每次计时回调时递减 freeDuration 并更新提示文本
 */
internal class FreeDurationTipUpdater(
    private val freeDuration: Ref.LongRef,
    private val fragment: VideoCallingFragment
)
    : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(t: Long) {
        // Decrement runs before formatting, so the text shows the remaining count; e.g. 10 shows
        // 9.
        freeDuration.element = freeDuration.element.minus(1)
        // goldPrice is null when data or call is missing, and that null is passed to the format.
        fragment.binding.tvVideoCallClarityTips.text =
            StringUtils.format(
                ResourceUtils.getString(fragment.context, R.string.video_call_free_duration_tips),
                freeDuration.element,
                fragment.callPickUpBean.data?.call?.goldPrice
            )
    }
}
