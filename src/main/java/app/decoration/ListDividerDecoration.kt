/*
 * Spaces and draws dividers between the items of a RecyclerView that uses a LinearLayoutManager;
 * with any other layout manager it adds no offsets and draws nothing. computeOffsets is the one
 * place the gap sizes are worked out: getItemOffsets uses it to reserve space, and onDraw calls it
 * again for each visible child so the painted strip fills exactly the gap in front of that child.
 * Size, insets and spacing are mutable and are read on every layout and draw pass.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

open class ListDividerDecoration : RecyclerView.ItemDecoration() {

    /**
     * Public so callers can set the divider colour; while it stays transparent, the divider strip
     * is invisible.
     */
    val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    private var dividerSize = 0
    /**
     * insetStart and insetEnd shorten the divider only along the cross axis: left and right in
     * vertical lists, top and bottom in horizontal ones.
     */
    var insetStart = 0
    var insetEnd = 0
    /**
     * Outer padding: the leading edge applies only before the first item and the trailing edge
     * only after the last, while the cross-axis edges apply to every item.
     */
    val spacing = Rect()

    fun setDividerSize(px: Int): ListDividerDecoration = apply { dividerSize = px }
    fun setDividerSizeDp(dp: Float): ListDividerDecoration = apply { dividerSize = SizeUtils.dp2px(dp) }

    fun isFirstItem(parent: RecyclerView, view: View): Boolean =
        parent.getChildAdapterPosition(view) == 0

    /**
     * Requires an attached adapter, since the !! throws when there is none.
     */
    fun isLastItem(parent: RecyclerView, view: View): Boolean =
        parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1

    fun computeOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val lm = parent.layoutManager
        if (lm !is LinearLayoutManager) return

        // Example, vertical, dividerSize 2, spacing 8 on all sides: the first item gets top 8 and
        // bottom 0, middle items top 2 and bottom 0, the last item top 2 and bottom 8, and all
        // keep left and right 8; a single item gets top 8 and bottom 8.
        outRect.set(spacing)
        if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = if (isFirstItem(parent, view)) spacing.left else dividerSize
            outRect.right = if (isLastItem(parent, view)) spacing.right else 0
        } else {
            outRect.top = if (isFirstItem(parent, view)) spacing.top else dividerSize
            outRect.bottom = if (isLastItem(parent, view)) spacing.bottom else 0
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        computeOffsets(outRect, view, parent)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager
        if (lm !is LinearLayoutManager) return

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val outRect = Rect()
            // Recomputed here so the painted strip has the same depth as the gap that
            // getItemOffsets reserved in front of this child.
            computeOffsets(outRect, child, parent)

            val isVertical = (parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL

            val left: Float
            val top: Float
            val right: Float
            val bottom: Float

            // 先用背景色填满整个偏移区域，再按两端缩进绘制分隔线
            if (isVertical) {
                val bgTop = (child.top - outRect.top).toFloat()
                val bgBottom = child.top.toFloat()
                canvas.drawRect(child.left.toFloat(), bgTop, child.right.toFloat(), bgBottom, backgroundPaint)

                left = (child.left + insetStart).toFloat()
                top = bgTop
                right = (child.right - insetEnd).toFloat()
                bottom = bgBottom
            } else {
                val bgLeft = (child.left - outRect.left).toFloat()
                val bgRight = child.left.toFloat()
                canvas.drawRect(bgLeft, child.top.toFloat(), bgRight, child.bottom.toFloat(), backgroundPaint)

                left = bgLeft
                top = (child.top + insetStart).toFloat()
                right = bgRight
                bottom = (child.bottom - insetEnd).toFloat()
            }

            // The first item's gap is outer spacing, not a divider, so only the background is
            // painted there.
            if (!isFirstItem(parent, child)) {
                canvas.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }
}
