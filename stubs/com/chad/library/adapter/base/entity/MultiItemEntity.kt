// Stand-in for the BaseRecyclerViewAdapterHelper 2.x class com.chad.library.adapter.base.entity.MultiItemEntity,
// written for this project from its callers (Kotlin, because the callers override it as a property).
package com.chad.library.adapter.base.entity

/** A list item that names the row type that BaseMultiItemQuickAdapter picks its layout by. */
interface MultiItemEntity {
    val itemType: Int
}
