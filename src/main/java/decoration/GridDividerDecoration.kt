/*
 * Sets item offsets and paints dividers for a RecyclerView, built on ListDividerDecoration.
 * getItemOffsets and onDraw both go through computeSpacing. For a vertical GridLayoutManager,
 * computeSpacing shares horizontalSpacing evenly between the columns, and the four edge tests on
 * the adapter position then bring in the parent's outer spacing at the grid's borders. A one-span
 * grid leaves both offsets and drawing to the parent. Any other layout gets half the horizontal
 * spacing on each side and the vertical spacing below. Until setSpacing runs, both spacings stay
 * 0.
 */
package decoration

import android.graphics.Canvas
import app.decoration.ListDividerDecoration
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.roundToInt

class GridDividerDecoration : ListDividerDecoration() {

    /**
     * Pixel sizes that setSpacing converts from dp.
     */
    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    /**
     * Counts adapter items, not attached children, and gives 0 when no adapter is set.
     */
    private fun countItems(parent: RecyclerView) = parent.adapter?.itemCount ?: 0

    private fun isAtBottomEdge(isVertical: Boolean, parent: RecyclerView, child: View): Boolean {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val itemPosition = getChildPosition(parent, child)
        val childCount = countItems(parent)
        return if (isVertical) {
            // In a vertical grid the last row holds childCount % spanCount items, or a full
            // spanCount when that is 0. With 7 items in 3 spans, positions 6 and up are at the
            // bottom; with 6 items, positions 3 and up. In a horizontal grid the bottom is the
            // last span of each column.
            val lastRowItemCount = childCount % spanCount
            itemPosition >= childCount - (if (lastRowItemCount != 0) lastRowItemCount else spanCount)
        } else itemPosition % spanCount == spanCount - 1
    }

    /**
     * Sets the size of the dividers.
     */
    fun setSpacing(horizontalSpacingDp: Float, verticalSpacingDp: Float): GridDividerDecoration {
        horizontalSpacing = SizeUtils.dp2px(horizontalSpacingDp)
        verticalSpacing = SizeUtils.dp2px(verticalSpacingDp)
        // Returns this so the call can be chained.
        super.setDividerSize(verticalSpacing)
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val dividers = RectF()
        computeSpacing(dividers, view, parent, state)
        // For right-to-left layouts, left and right are swapped so the first column's inset stays
        // on the visual start side; fractions are rounded to whole pixels.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            outRect.left = dividers.left.roundToInt()
            outRect.right = dividers.right.roundToInt()
        } else {
            outRect.left = dividers.right.roundToInt()
            outRect.right = dividers.left.roundToInt()
        }
        outRect.top = dividers.top.roundToInt()
        outRect.bottom = dividers.bottom.roundToInt()
    }

    private fun isAtRightEdge(isVertical: Boolean, parent: RecyclerView, child: View): Boolean {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val itemPosition = getChildPosition(parent, child)
        val childCount = countItems(parent)
        return if (isVertical) itemPosition % spanCount == spanCount - 1 else
            itemPosition >= childCount - childCount % spanCount
    }

    /**
     * Populates dividers with the insets which include the dividers and spacing.
     */
    private fun computeSpacing(
        dividers: RectF,
        child: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.layoutManager !is GridLayoutManager) {
            dividers.set(horizontalSpacing / 2f, 0f, horizontalSpacing / 2f, verticalSpacing.toFloat())

            return
        }
        val gridLayoutManager = parent.layoutManager as GridLayoutManager?
        val spanCount = gridLayoutManager!!.spanCount
        if (spanCount == 1) {
            // fallback to default decorations in 1-wide grid.
            val outRect = Rect()
            super.getItemOffsets(outRect, child, parent, state)
            // Kotlin's indexed-set form calls RectF.set(left, top, right, bottom), copying the
            // parent's integer insets.
            dividers[outRect.left.toFloat(), outRect.top.toFloat(), outRect.right.toFloat()] = outRect.bottom.toFloat()
            return
        }
        val isVertical = gridLayoutManager.orientation == GridLayoutManager.VERTICAL
        val itemsPerRow = gridLayoutManager.spanCount
        if (isVertical) {
            val itemPosition = parent.getChildAdapterPosition(child)
            // Every item gives up the same total inset, so columns stay equal in width. With
            // horizontalSpacing 10 and 3 spans, each item loses 20/3 ≈ 6.67. Column 0 gets left 0
            // and right 6.67, column 1 gets left 3.33 and right 3.33, and column 2 gets left 6.67
            // and right 0, so each pair of neighbours adds up to 10.
            val multipliedDividersLength = horizontalSpacing.toFloat() * (itemsPerRow - 1)
            val dividersLengthPerItem = multipliedDividersLength / itemsPerRow
            dividers.left = (itemPosition % itemsPerRow).toFloat() * (horizontalSpacing - dividersLengthPerItem)
            dividers.right = dividersLengthPerItem - dividers.left
            dividers.top = 0f
            dividers.bottom = verticalSpacing.toFloat()
        } else {
            // Horizontal grids put the whole horizontal spacing to the right of each item and the
            // vertical spacing below it.
            dividers[0f, 0f, horizontalSpacing.toFloat()] = verticalSpacing.toFloat()
        }

        // The parent's outer left and right spacing is added only in two-span grids whose side
        // spacings are equal. At the top and bottom edges, the parent's spacing replaces the inset
        // instead of adding to it.
        if (itemsPerRow == 2 && spacing.left == spacing.right) {
            if (isAtLeftEdge(isVertical, parent, child)) {
                dividers.left += spacing.left.toFloat()
            }
            if (isAtRightEdge(isVertical, parent, child)) {
                dividers.right += spacing.right.toFloat()
            }
        }
        if (isAtTopEdge(isVertical, parent, child)) {
            dividers.top = spacing.top.toFloat()
        }
        if (isAtBottomEdge(isVertical, parent, child)) {
            dividers.bottom = spacing.bottom.toFloat()
        }
    }

    private fun isAtLeftEdge(isVertical: Boolean, parent: RecyclerView, child: View): Boolean {
        val itemPosition = getChildPosition(parent, child)
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        // Vertical: the first column, position % spanCount == 0. Horizontal: the first column of
        // items, positions below spanCount.
        return if (isVertical) itemPosition % spanCount == 0 else itemPosition < spanCount
    }

    private fun isAtTopEdge(isVertical: Boolean, parent: RecyclerView, child: View): Boolean {
        val itemPosition = getChildPosition(parent, child)
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        return if (isVertical) itemPosition < spanCount else itemPosition % spanCount == 0
    }

    private fun getChildPosition(rv: RecyclerView, child: View): Int {
        return rv.getChildAdapterPosition(child)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only one-span grids are drawn by the parent; other layouts, grid or not, go on to the
        // loop.
        if (parent.layoutManager is GridLayoutManager) {
            val gridLayoutManager = parent.layoutManager as GridLayoutManager?
            if (gridLayoutManager!!.spanCount == 1) {
                super.onDraw(c, parent, state)
                return
            }
        }

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val dividers = RectF()
            val childRect = Rect()
            // Both are recomputed for each attached child: dividers holds the raw insets, and
            // childRect holds the rounded, direction-adjusted offsets.
            computeSpacing(dividers, child, parent, state)
            getItemOffsets(childRect, child, parent, state)
            val halfWidthH = dividers.left
            val halfWidthV = dividers.top

            // The outer box is the child's bounds grown by its offsets. Four strips are painted
            // inside it, each as thick as the matching inset, using the parent's dividerPaint.
            val left = child.left - childRect.left.toFloat()
            val top = child.top - childRect.top.toFloat()
            val right = child.right + childRect.right.toFloat()
            val bottom = child.bottom + childRect.bottom.toFloat()

            c.drawRect(left, top, left + halfWidthH, bottom, dividerPaint)
            c.drawRect(left, top, right, top + halfWidthV, dividerPaint)
            c.drawRect(right - dividers.right, top, right, bottom, dividerPaint)
            c.drawRect(left, bottom - dividers.bottom, right, bottom, dividerPaint)
        }
    }
}
