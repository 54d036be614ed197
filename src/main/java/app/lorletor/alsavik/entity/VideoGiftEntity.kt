/*
 * Holds two mutable gift lists, a main list and a recommended list, both starting empty.
 */
package app.lorletor.alsavik.entity

import com.alsavik.app.mvp.bean.GiftBean

import java.util.ArrayList

class VideoGiftEntity {
    val list = ArrayList<GiftBean>()
    val recommendList = ArrayList<GiftBean>()
}
