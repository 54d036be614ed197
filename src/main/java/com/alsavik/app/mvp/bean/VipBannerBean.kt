/*
 * Holds one banner slide: an icon value and two tip strings, all fixed at construction.
 */
package com.alsavik.app.mvp.bean

class VipBannerBean(val icon1: Int, val tip1: String, val tip2: String) : BaseBean() {
}
