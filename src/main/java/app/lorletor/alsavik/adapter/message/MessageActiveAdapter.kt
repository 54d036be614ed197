/*
 * Binds each active-user entry into a HeadMessageItemBinding row, showing a circular avatar with a
 * fallback resource, a circular region image and the nickname; items take wrap-content width.
 */
package app.lorletor.alsavik.adapter.message

import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import imageloader.ImageLoader
import app.ui.binding.HeadMessageItemBinding
import com.alsavik.app.mvp.bean.MessageActiveBean

/**
 *
 * @Description 活跃用户 adapter
 */
class ActiveUserAdapter : BaseRecyclerAdapter<HeadMessageItemBinding, MessageActiveBean.DataBean.ListBean>() {
    override fun bindItem(binding: HeadMessageItemBinding, data: MessageActiveBean.DataBean.ListBean, position: Int) {
        ImageLoader.loadCircleUrl(context, data.user?.avatar, binding.ivAvatar, R.mipmap.ao)

        // The region image is loaded only when the entry has a user; otherwise ivRegion is not
        // reloaded on this bind.
        data.user?.let {
            val regionIv = it.getRegionIv(context)
            ImageLoader.loadCircleRes(context, regionIv, binding.ivRegion)
        }

        binding.tvNickName.text = data.user?.nickname
    }

    override fun getItemWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
