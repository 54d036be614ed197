/*
 * Holds one banner entry as three Int values: a drawable id, a title and content.
 */
package com.alsavik.app.mvp.bean

 data class PlusBannerBean(val drawableId: Int, val title: Int, val content: Int)
