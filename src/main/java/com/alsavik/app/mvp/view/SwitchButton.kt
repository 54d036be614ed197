package com.alsavik.app.mvp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white thumb. A tap flips it
 * and tells the listener; setting isChecked from code tells no one.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface SwitchListener {
        fun onSwitchChanged(view: SwitchButton, isChecked: Boolean)
    }

    private var listener: SwitchListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val track = RectF()

    var isChecked = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        isClickable = true
    }

    fun setOnCheckedChangeListener(listener: SwitchListener?) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        isChecked = !isChecked
        listener?.onSwitchChanged(this, isChecked)
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((51 * density).toInt(), widthMeasureSpec),
            resolveSize((31 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val radius = h / 2
        track.set(0f, 0f, w, h)
        paint.color = if (isChecked) 0xFF34C759.toInt() else 0xFFD1D1D6.toInt()
        canvas.drawRoundRect(track, radius, radius, paint)
        paint.color = Color.WHITE
        val inset = 2 * resources.displayMetrics.density
        canvas.drawCircle(if (isChecked) w - radius else radius, radius, radius - inset, paint)
    }
}
