/*
 * Wraps one GiftBean under data and, unlike its neighbours, does not extend BaseBean.
 */
package com.alsavik.app.mvp.bean

class WsGiftBean  {
    val data: GiftBean? = null

}
