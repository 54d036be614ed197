/*
 * Keeps a set of string-keyed HashMaps plus one boolean flag. The maps hold flags, bitmaps,
 * strings, text paints, static and boring layouts, drawing callbacks, int arrays and click
 * listeners. Every map is a public mutable field with a matching getter, so Java and Kotlin
 * callers reach the same instance either way. Because the fields are vars, assigning a new map
 * changes what the getters return from then on.
 */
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
     * Defaults to false. It is set through setTextDirty() and read through isTextDirty().
     */
    @JvmField var isTextDirty = false
    @JvmField var dynamicHidden = HashMap<String, Boolean>()
    @JvmField var dynamicImage = HashMap<String, Bitmap>()
    @JvmField var dynamicText = HashMap<String, String>()
    @JvmField var dynamicTextPaint = HashMap<String, TextPaint>()
    @JvmField var dynamicStaticLayoutText = HashMap<String, StaticLayout>()
    @JvmField var dynamicBoringLayoutText = HashMap<String, BoringLayout>()
    /**
     * Each callback takes a canvas and an int and returns a Boolean; the sized variant below takes
     * two more ints.
     */
    @JvmField var dynamicDrawer = HashMap<String, (Canvas, Int) -> Boolean>()
    @JvmField var mClickMap = HashMap<String, IntArray>()
    @JvmField var dynamicIClickArea = HashMap<String, IClickAreaListener>()
    @JvmField var dynamicDrawerSized = HashMap<String, (Canvas, Int, Int, Int) -> Boolean>()

    fun getDynamicText(): HashMap<String, String> = dynamicText

    fun getDynamicBoringLayoutText(): HashMap<String, BoringLayout> = dynamicBoringLayoutText

    fun getDynamicIClickArea(): HashMap<String, IClickAreaListener> = dynamicIClickArea

    fun getDynamicDrawerSized(): HashMap<String, (Canvas, Int, Int, Int) -> Boolean> = dynamicDrawerSized

    fun getDynamicImage(): HashMap<String, Bitmap> = dynamicImage

    fun getDynamicDrawer(): HashMap<String, (Canvas, Int) -> Boolean> = dynamicDrawer

    fun getDynamicHidden(): HashMap<String, Boolean> = dynamicHidden

    fun getDynamicStaticLayoutText(): HashMap<String, StaticLayout> = dynamicStaticLayoutText

    fun getMClickMap(): HashMap<String, IntArray> = mClickMap

    fun isTextDirty(): Boolean = isTextDirty

    fun getDynamicTextPaint(): HashMap<String, TextPaint> = dynamicTextPaint

    fun setTextDirty(value: Boolean) {
        isTextDirty = value
    }
}
