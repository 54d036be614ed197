/*
 * Gift list response; both data and its list are publicly writable and nullable.
 */
package com.alsavik.app.mvp.bean

/**
 * <pre>
 *     desc   : 礼物返回实体类
 * </pre>
 */
open class GiftListBean : BaseBean() {

    var data: DataBean? = null

    class DataBean {
        var list: List<GiftBean>? = null

    }

}
