package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint
import java.util.HashMap

/**
 * Holds string-keyed maps. Each getter returns the live map rather than a copy, so changes made by
 * callers apply here.
 */
class SVGADynamicEntity {
    /**
     * Defaults to false. It is set through xdgvbfgb() and read through jhrtjrjtku().
     */
    @JvmField var jhrtjrjtku = false
    @JvmField var dadwdwq = HashMap<String, Boolean>()
    @JvmField var dwdwdw = HashMap<String, Bitmap>()
    @JvmField var dasdw = HashMap<String, String>()
    @JvmField var dwqfrwerfwere = HashMap<String, TextPaint>()
    @JvmField var dasdasdwe = HashMap<String, StaticLayout>()
    @JvmField var dwdfwg = HashMap<String, BoringLayout>()
    @JvmField var grtrthtr = HashMap<String, (Canvas, Int) -> Boolean>()
    @JvmField var afshrtjtj = HashMap<String, IntArray>()
    @JvmField var ntrdfgdgjrf = HashMap<String, IClickAreaListener>()
    @JvmField var hrjrgergdgfd = HashMap<String, (Canvas, Int, Int, Int) -> Boolean>()

    /**
     * Getter names do not match field names. For example, afshrtjtj() returns dasdw, not the
     * afshrtjtj field.
     */
    fun afshrtjtj(): HashMap<String, String> = dasdw

    fun dadwdwq(): HashMap<String, BoringLayout> = dwdfwg

    fun dasdasdwe(): HashMap<String, IClickAreaListener> = ntrdfgdgjrf

    fun dasdw(): HashMap<String, (Canvas, Int, Int, Int) -> Boolean> = hrjrgergdgfd

    fun dwdfwg(): HashMap<String, Bitmap> = dwdwdw

    fun dwdwdw(): HashMap<String, (Canvas, Int) -> Boolean> = grtrthtr

    fun dwqfrwerfwere(): HashMap<String, Boolean> = dadwdwq

    fun grtrthtr(): HashMap<String, StaticLayout> = dasdasdwe

    fun hrjrgergdgfd(): HashMap<String, IntArray> = afshrtjtj

    fun jhrtjrjtku(): Boolean = jhrtjrjtku

    fun ntrdfgdgjrf(): HashMap<String, TextPaint> = dwqfrwerfwere

    fun xdgvbfgb(value: Boolean) {
        jhrtjrjtku = value
    }
}
