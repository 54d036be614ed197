/*
 * A RecyclerView that fades only its top edge, over a fixed length.
 */
package app.lorletor.alsavik.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * List of the live room's chat messages; its top edge fades so older lines fade out.
 */
class MessagePanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        isVerticalFadingEdgeEnabled = true
        // 24 dp converted to pixels and truncated; a density of 1.5 gives 36.
        setFadingEdgeLength((24 * resources.displayMetrics.density).toInt())
    }

    /**
     * Zero strength turns off the bottom half of the vertical fade.
     */
    override fun getBottomFadingEdgeStrength(): Float = 0f
}
