/*
 * Shared base for message lists: a multi-item quick adapter over VideoStreamMsgEntity rows,
 * created with an empty ArrayList.
 */
package app.lorletor.alsavik.adapter

import app.lorletor.alsavik.entity.VideoStreamMsgEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class CommonMessageAdapter : BaseMultiItemQuickAdapter<VideoStreamMsgEntity, BaseViewHolder>(ArrayList())
