/*
 * Draws four rounded bars whose heights are picked at random on every draw. While running, a
 * java.util.Timer redraws them every 200 ms. startAnimation and stopAnimation toggle the timer
 * together with the running flag, and are called on attach, on inflate finish and from
 * setVisibility. startAnimation refuses to run twice, or while the view is hidden or detached. Bar
 * width is recomputed on each size change from the width, padding and spacing.
 */
package app.lorletor.alsavik.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.LogUtils

import res.AppStyleables

import java.util.Random
import java.util.Timer
import java.util.TimerTask

class RandomWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint: Paint = Paint()

    private val tag = "RandomWaveView"

    /**
     * Non-null only while running. Its task runs on the Timer's own thread.
     */
    private var timer: Timer? = null

    private var running = false
    private var barWidth = 0
    private val cornerRadius: Float

    private var barSpacing = 0f

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, AppStyleables.RandomWaveView)
        // Attribute indices: 0 is the bar colour, 1 the corner radius and 2 the gap between bars.
        // The defaults are raw pixel values.
        paint.color = attributes.getColor(0, Color.WHITE)
        cornerRadius =
            attributes.getDimension(1, 5f)
        barSpacing =
            attributes.getDimension(2, 2f)
        attributes.recycle()
    }

    fun startAnimation() {
        LogUtils.d(tag, "startAnim:$running")

        // Stops duplicate timers and keeps the animation from starting while the view is hidden
        // or not attached to a window.
        if (running || visibility != VISIBLE || !isAttachedToWindow) {
            return
        }

        running = true

        timer?.cancel()
        timer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    if (visibility == VISIBLE) {
                        // postInvalidate is used because this runs off the UI thread. Each
                        // resulting draw picks new random heights.
                        postInvalidate()
                    }
                }
            }, 0, 200)
        }
    }


    fun stopAnimation() {
        LogUtils.d(tag, "stopAnim:$running")
        // Clearing running lets a later startAnimation create a new timer.
        running = false
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        LogUtils.d(tag, "onAttachedToWindow")
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        LogUtils.d(tag, "onDetachedFromWindow")
        stopAnimation()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val random: Random = Random()
        // The upper bound for the random bar height. When this is zero or negative, before layout
        // or when padding fills the height, every bar gets zero height.
        val min = height - paddingTop - paddingBottom

        var top = 0f
        var start = 0f
        var bottom = 0f
        var end = 0f

        val barCount = 4

        repeat(barCount) {

            // Bar i starts at paddingStart + i*(barWidth+barSpacing), and the i=0 branch gives the
            // same result. For example, width 100, spacing 2 and no padding give bars at 0–23,
            // 25–48, 50–73 and 75–98.
            start = if (it == 0) {
                it * 1f + paddingStart
            } else {
                (it * (barWidth + barSpacing)) * 1f + paddingStart
            }

            end = start + barWidth
            // Every bar's bottom edge sits at the height minus paddingTop.
            bottom = (height - paddingTop).toFloat()

            // nextInt excludes its bound, so heights run from 0 to min-1. For example, a height of
            // 40 with no padding gives 0 to 39.
            val randomOffHeight = if (min > 0) random.nextInt(min) else 0

            top = bottom - randomOffHeight * 1f

            canvas.drawRoundRect(
                start,
                top,
                end,
                bottom,
                cornerRadius,
                cornerRadius,
                paint
            )
        }

    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        LogUtils.d(tag, "onFinishInflate")
        startAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Subtracts the three gaps between the four bars and the horizontal padding, then
        // truncates the quarter to an Int. For example, (100-6)/4 = 23.5 becomes 23.
        barWidth = ((width - (barSpacing * 3) - paddingStart - paddingEnd) / 4).toInt()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the timer in step with the view's visibility, in both directions.
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

}
