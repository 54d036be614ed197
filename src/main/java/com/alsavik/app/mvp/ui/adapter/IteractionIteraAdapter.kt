/*
 * Renders a mixed list of NotificationListBean entries, each drawn with one of seven layouts
 * registered by itemType. convert looks up its views by id, fills avatars from users, then picks
 * the content text by the separate type field. Types 5 and 4 prefix a single user's nickname with
 * a fixed string, while other types show content directly, with a translate toggle on TYPE_SEVEN
 * rows. Clicks on avatar gd, translate button a9x and zg reach the adapter's child click listener.
 */
package com.alsavik.app.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.base.ImageLoader
import app.alsavik.masti.R
import app.util.ResourceUtils
import app.util.StringUtils
import com.base.common.util.SpanUtil
import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.NotificationListBean
import com.alsavik.app.utils.IntConstants

/**
 *  我与他人的互动
 *
 */
class IteractionIteraAdapter : BaseMultiItemQuickAdapter<NotificationListBean, BaseViewHolder>(mutableListOf()) {

    /**
     * The layout is chosen by itemType, while the text branch below switches on type, so the two
     * fields are matched independently.
     */
    init {
        addItemType(IntConstants.TYPE_ONE, R.layout.an)
        addItemType(IntConstants.TYPE_TWO, R.layout.aj)
        addItemType(IntConstants.TYPE_THREE, R.layout.am)
        addItemType(IntConstants.TYPE_FOUR, R.layout.ak)
        addItemType(IntConstants.TYPE_FIVE, R.layout.al)
        addItemType(IntConstants.TYPE_SIX, R.layout.a3r)
        addItemType(IntConstants.TYPE_SEVEN, R.layout.a3t)
    }

    override fun convert(helper: BaseViewHolder, item: NotificationListBean) {
        // 头像
        val ivAvatar_1 = helper.getView<CircleImageView>(R.id.gd)
        // 头像
        val ivAvatar_2 = helper.getView<CircleImageView>(R.id.gk)
        // 头像
        var ivAvatar_3 = helper.getView<CircleImageView>(R.id.gp)
        // 文字回复内容
        val tvContent = helper.getView<TextView>(R.id.a83)
        // 时间
        val tvTime = helper.getView<TextView>(R.id.a9h)
        // 发布信息内容
        var tvPostContent = helper.getView<TextView>(R.id.a6h)
        // 分割线
        val v = helper.getView<View>(R.id.b08)
        // 翻译按钮
        val tvTranslate = helper.getView<TextView>(R.id.a9x)
        // For example, with five rows and no header, only position 4 hides its divider; the safe
        // call skips layouts without b08.
        v?.apply {
            // 判断视图是否是集合中最后一个
            visibility = if (helper.layoutPosition != itemCount - 1) View.VISIBLE else View.GONE
        }
        // Two or more users fill the stacked avatars gk and gp from the first two entries. Exactly
        // one user fills gd and makes it clickable. An empty list loads nothing.
        if (item.users != null) {
            if (item.users.size > 1) {
                // 头像
                ImageLoader.loadAvatar(mContext, ivAvatar_2, item.users[0].avatar)
                ImageLoader.loadAvatar(mContext, ivAvatar_3, item.users[1].avatar)
            }else if(item.users.size == 1){
                // 头像
                ImageLoader.loadAvatar(mContext, ivAvatar_1, item.users[0].avatar)
                // 头像点击事件
                helper.addOnClickListener(R.id.gd)
            }
        }
        when (item.type) {
            5 -> {
                // With exactly one user, the content is preceded by that user's nickname and
                // string a7k; otherwise content alone is shown.
                if (item.users!=null&&item.users.size == 1) {
                    SpanUtil.Builder()
                        .append(item.users[0].nickname + ResourceUtils.getString(mContext, R.string.a7k))
                        .append(item.content)
                        .into(tvContent)
                } else {
                    tvContent.text = item.content
                }
                // 发布信息内容
                if (tvPostContent != null && StringUtils.isNotEmpty(item.postContent)) {
                    tvPostContent.text = item.postContent
                }
            }
            4 -> {
                // Same as type 5, but with string a7j between the nickname and the content.
                if (item.users!=null&&item.users.size == 1) {
                    SpanUtil.Builder()
                        .append(item.users[0].nickname + ResourceUtils.getString(mContext, R.string.a7j))
                        .append(item.content)
                        .into(tvContent)
                } else {
                    tvContent.text = item.content
                }
                // 发布信息内容
                if (tvPostContent != null && StringUtils.isNotEmpty(item.postContent)) {
                    tvPostContent.text = item.postContent
                }
            }
            else -> {
                if (item.itemType == IntConstants.TYPE_SEVEN) {
                    // 文字回复信息
                    val content = item.content
                    // isShowTranslate switches the text to postContent; an empty content leaves
                    // the view unchanged.
                    if (null != content && content.isNotEmpty()) {
                        if (item.isShowTranslate ) {
                            tvContent.text = item.postContent
                        } else {
                            tvContent.text = item.content
                        }
                    }
                    // 是否翻译过
                    if (item.translateStatus) {
                        tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getDrawable(R.mipmap.dj), null, null, null)
                        tvTranslate.text=mContext.getString(R.string.wh)
                        tvTranslate.setTextColor(Color.parseColor("#999999"))
                    } else {
                        tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getDrawable(R.mipmap.di), null, null, null)
                        tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                        if (!item.isShowTranslate) {
                            tvTranslate.text=mContext.getString(R.string.wf)
                        }else{
                            tvTranslate.text=mContext.getString(R.string.wg)
                        }
                    }
                    helper.addOnClickListener(R.id.a9x)
                } else {
                    tvContent.text = item.content
                }
                // Every row reaching this branch, whatever its layout, registers zg for child
                // clicks.
                helper.addOnClickListener(R.id.zg)
            }
        }
        tvTime.text = item.getUpdatedTime()
    }
}
