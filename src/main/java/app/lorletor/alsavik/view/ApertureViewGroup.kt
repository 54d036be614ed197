/*
 * Draws an animated border around a LinearLayout: an endless animator rotates the canvas, which
 * sweeps one or two gradient rectangles around the view's centre. A rounded rectangle in the
 * background colour is then painted over them, so only a thin band at the edges shows the
 * gradient, and the children are drawn on top. The XML attributes are read once, in init. The
 * gradients and the inner rectangle are built lazily on the first draw, from the size the view has
 * at that moment. The animator starts once the view has a size and is cancelled on detach.
 */
package app.lorletor.alsavik.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

import androidx.core.graphics.withSave

import res.AppStyleables

class ApertureViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Rotation angle in degrees, from 0 up to 360. Each value the animator assigns triggers a
     * redraw.
     */
    private var currentSpeed: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var firstColor = 0xffffff00.toInt()
    private var secondColor = 0xffffffff.toInt()

    private var strokeWidth = 20f

    private var cornerRadius = 20f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var duration = 3000


    private var backgroundColor = 0xff000000.toInt()

    init {
        // The rotating rectangles reach past the view bounds, and clipping to this rounded outline
        // trims them to the rounded corners.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true

        // Attribute indices: 0 is the corner radius, 1 the stroke width, 2 and 3 the two gradient
        // colours, 4 the duration in ms and 5 the inner fill colour.
        val typedArray =
            context.obtainStyledAttributes(attrs, AppStyleables.ApertureViewGroup)
        try {
            firstColor =
                typedArray.getColor(2, firstColor)

            secondColor =
                typedArray.getColor(3, secondColor)
            strokeWidth =
                typedArray.getDimension(
                    1,
                    strokeWidth
                )
            // Half the stroke on each side keeps the children inside the visible band. For
            // example, strokeWidth 20 gives padding 10, and an odd 15 truncates to 7.
            val offset = strokeWidth.toInt() / 2
            setPadding(offset, offset, offset, offset)
            cornerRadius =
                typedArray.getDimension(
                    0,
                    cornerRadius
                )
            duration =
                typedArray.getInt(4, duration)

            backgroundColor = typedArray.getColor(
                5,
                backgroundColor
            )

        } finally {
            typedArray.recycle()
        }
    }

    private val animator by lazy {
        // Drives "currentSpeed" through a property object, so no setter lookup by name is needed.
        ObjectAnimator.ofFloat(this, object : Property<ApertureViewGroup, Float>(Float::class.java, "currentSpeed") {
            override fun get(view: ApertureViewGroup): Float = view.currentSpeed
            override fun set(view: ApertureViewGroup, value: Float) {
                view.currentSpeed = value
            }
        }, 0f, 360f).apply {
            // The animator makes one full turn per duration, then restarts from 0.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = null // 确保匀速
            duration = this@ApertureViewGroup.duration.toLong()
        }
    }

    /**
     * The gradient runs from transparent at the vertical centre to firstColor at 90% of the way to
     * the bottom edge, and is clamped beyond that. Because it is lazy, later size changes do not
     * rebuild it.
     */
    private val color1 by lazy {
        LinearGradient(
            width * 1f, height / 2f,
            width * 1f, height * 1f,
            intArrayOf(Color.TRANSPARENT, firstColor),
            floatArrayOf(0.0f, 0.9f),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Same pattern as color1, but running from the centre toward the top edge, ending in
     * secondColor.
     */
    private val color2 by lazy {
        LinearGradient(
            width / 2f, height / 2f,
            width / 2f, 0f,
            intArrayOf(Color.TRANSPARENT, secondColor),
            floatArrayOf(0.0f, 0.9f),
            Shader.TileMode.CLAMP
        )
    }


    override fun dispatchDraw(canvas: Canvas) {
        val centerX = (width / 2f);
        val centerY = (height / 2f)

        // The first rectangle starts at the centre and extends one full width to the right and
        // downward, so the rotation sweeps it around the centre.
        val hSideStart = centerX;
        val vSideStart = centerY
        val hSideEnd = hSideStart + width;
        val vSideEnd = vSideStart + width

        //旋转画布
        canvas.withSave {
            rotate(currentSpeed, canvas.width / 2f, canvas.height / 2f)

            paint.shader = color1
            drawRect(hSideStart, vSideStart, hSideEnd, vSideEnd, paint)
            paint.shader = null

            // White doubles as "off": while secondColor keeps its white default, only the first
            // sweep is drawn.
            if (secondColor != Color.WHITE) {
                paint.shader = color2
                drawRect(hSideStart, vSideStart, -hSideEnd, -vSideEnd, paint)
                paint.shader = null
            }

        }

        // The shader was cleared above, so this fills rectF with the plain colour. For a 200x100
        // view with stroke 20, rectF is (10,10,190,90), which leaves a 10 px ring where the
        // gradient shows.
        paint.color = backgroundColor
        canvas.drawRoundRect(
            rectF,
            cornerRadius,
            cornerRadius,
            paint
        )

        // The children are drawn last, over the fill.
        super.dispatchDraw(canvas)
    }


    /**
     * Inset by half the stroke on every side, using the size at first draw.
     */
    private val rectF by lazy {
        RectF(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            width + (0f + strokeWidth / 2) - strokeWidth,
            height + (0f + strokeWidth / 2) - strokeWidth
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Once the size is known, the lazy gradients can be built. Start runs again on every size
        // change.
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the animation cancelled on detach. Before the first layout, onSizeChanged
        // starts it instead.
        if (width > 0 && height > 0) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

}
