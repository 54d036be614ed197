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
    public val dasdasdwe: SVGAVideoEntity = videoItem

    @JvmField
    public val dwdfwg: SVGADynamicEntity = dynamicItem

    @JvmField
    public val dwqfrwerfwere = FrameDrawer(videoItem , dynamicItem)

    // 当前帧
    @JvmField
    public var dwdwdw: Int = 0

    public fun dwdfwg(frame: Int) {
        // Redraws only when the frame actually changes.
        if (dwdwdw != frame) {
            dwdwdw = frame
            invalidateSelf()
        }
    }

    public fun dwdwdw(): Int {
        return dwdwdw
    }

    @JvmField
    public var dasdw: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    public fun grtrthtr(value: ImageView.ScaleType) {
        dasdw = value
    }

    // 为 true 时不绘制
    @JvmField
    public var dadwdwq: Boolean = true

    public fun dasdasdwe(value: Boolean) {
        if (dadwdwq != value) {
            dadwdwq = value
            invalidateSelf()
        }
    }

    public fun dasdw(): SVGADynamicEntity {
        return dwdfwg
    }

    public fun dwqfrwerfwere(): SVGAVideoEntity {
        return dasdasdwe
    }

    // 停止所有音频
    public fun afshrtjtj() {
        this.dasdasdwe.xdgvbfgb().forEach{
            // Entries without a playId are skipped.
            it.playId?.toInt()?.let { soundID ->
                if (SVGASoundManager.dasdasdwe.dwdwdw()) {
                    SVGASoundManager.dasdasdwe.dasdasdwe(soundID)
                }else{
                    dasdasdwe.kyukyukui()?.stop(soundID)
                }
            }
        }
    }

    // 停止并清除所有音频
    public fun dadwdwq() {
        this.dasdasdwe.xdgvbfgb().forEach{
            it.playId?.toInt()?.let { soundID ->
                if (SVGASoundManager.dasdasdwe.dwdwdw()) {
                    SVGASoundManager.dasdasdwe.dasdasdwe(soundID)
                }else{
                    dasdasdwe.kyukyukui()?.stop(soundID)
                }
            }
            // Clearing playId makes later stop calls skip this entry.
            it.playId = null
        }
        this.dasdasdwe.dwdwdw()
    }

    override fun draw(canvas: Canvas?) {
        if (dadwdwq) {
            return
        }
        canvas?.let {
            this.dwqfrwerfwere.drawFrame(it, dwdwdw, this.dasdw)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

}
