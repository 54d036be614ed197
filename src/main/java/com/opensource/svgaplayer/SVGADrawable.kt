/*
 * Renders the frame number held in currentFrame whenever the Drawable is drawn, handing the
 * painting to a FrameDrawer built from videoItem and dynamicItem. Callers move the animation with
 * setCurrentFrame and turn drawing on with setCleared(false); a new drawable starts cleared and
 * draws nothing. stop halts every sound that has a playId, through SVGASoundManager when it is
 * initialised and through the video's own soundPool otherwise. clear does the same, then forgets
 * the ids and clears the video item.
 */
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import drawer.FrameDrawer

/**
 * Drawable that draws one frame of videoItem through FrameDrawer. dynamicItem defaults to an empty
 * SVGADynamicEntity.
 */
public class SVGADrawable @JvmOverloads constructor(videoItem: SVGAVideoEntity, dynamicItem: SVGADynamicEntity = SVGADynamicEntity()) : Drawable() {

    @JvmField
    public val videoItem: SVGAVideoEntity = videoItem

    @JvmField
    public val dynamicItem: SVGADynamicEntity = dynamicItem

    /**
     * Built once at construction from the same two entities this drawable exposes, and used for
     * every frame.
     */
    @JvmField
    public val drawer = FrameDrawer(videoItem , dynamicItem)

    // 当前帧
    @JvmField
    public var currentFrame: Int = 0

    public fun setCurrentFrame(frame: Int) {
        // Redraws only when the frame actually changes.
        if (currentFrame != frame) {
            currentFrame = frame
            invalidateSelf()
        }
    }

    public fun getCurrentFrame(): Int {
        return currentFrame
    }

    @JvmField
    public var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    public fun setScaleType(value: ImageView.ScaleType) {
        scaleType = value
    }

    // 为 true 时不绘制
    @JvmField
    public var cleared: Boolean = true

    public fun setCleared(value: Boolean) {
        if (cleared != value) {
            cleared = value
            invalidateSelf()
        }
    }

    public fun getDynamicItem(): SVGADynamicEntity {
        return dynamicItem
    }

    public fun getVideoItem(): SVGAVideoEntity {
        return videoItem
    }

    // 停止所有音频
    public fun stop() {
        this.videoItem.audioList.forEach{
            // Entries without a playId are skipped.
            it.playId?.toInt()?.let { soundID ->
                if (SVGASoundManager.INSTANCE.isInit()) {
                    SVGASoundManager.INSTANCE.stop(soundID)
                }else{
                    videoItem.soundPool?.stop(soundID)
                }
            }
        }
    }

    // 停止并清除所有音频
    public fun clear() {
        this.videoItem.audioList.forEach{
            it.playId?.toInt()?.let { soundID ->
                if (SVGASoundManager.INSTANCE.isInit()) {
                    SVGASoundManager.INSTANCE.stop(soundID)
                }else{
                    videoItem.soundPool?.stop(soundID)
                }
            }
            // Clearing playId makes later stop calls skip this entry.
            it.playId = null
        }
        // Runs only after every sound has been stopped and its id dropped, so no sound is left
        // playing from a cleared video item.
        this.videoItem.clear()
    }

    override fun draw(canvas: Canvas?) {
        if (cleared) {
            return
        }
        // A null canvas is ignored without drawing.
        canvas?.let {
            this.drawer.drawFrame(it, currentFrame, this.scaleType)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Reports TRANSPARENT to the framework. Calls to setAlpha and setColorFilter are accepted
        // and have no effect.
        return PixelFormat.TRANSPARENT
    }

}
