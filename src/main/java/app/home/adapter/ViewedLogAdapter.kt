/*
 * Lists view-log entries, each showing the related user's avatar, nickname and cuteId plus a count
 * and a time.
 */
package app.home.adapter

import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import imageloader.ImageLoader
import app.ui.binding.UserItemBinding
import com.alsavik.app.mvp.bean.ViewedLogBean

class ViewedLogAdapter : BaseRecyclerAdapter<UserItemBinding, ViewedLogBean.DataBean.ListBean>() {
    override fun bindItem(
        binding: UserItemBinding,
        data: ViewedLogBean.DataBean.ListBean,
        position: Int
    ) {
        ImageLoader.loadCircleUrl(context2, data.user?.avatar, binding.ivAvatar, R.mipmap.ao)
        binding.tvNickname.text = data.user?.nickname
        binding.tvUserId.text = context2.getString(R.string.a6d, data.user?.cuteId.toString())
        binding.tvVisit.text = context2.getString(R.string.a_b, data.count.toString())
        // The check looks at updatedAt, but the text comes from updatedTime. When updatedAt is
        // null or empty the text is cleared, so a recycled row never shows an old time.
        if (!data.updatedAt.isNullOrEmpty()) binding.tvTime.text =
            context2.getString(R.string.a__, data.updatedTime)
        else binding.tvTime.text = ""
    }
}
