/*
 * Lists users with a circular avatar, nickname and their cuteId filled into a format string.
 */
package app.home.adapter

import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import imageloader.ImageLoader
import app.ui.binding.UserItemBinding3
import com.alsavik.app.mvp.bean.UserBean

class UserCuteIdAdapter : BaseRecyclerAdapter<UserItemBinding3, UserBean>() {
    override fun bindItem(binding: UserItemBinding3, data: UserBean, position: Int) {
        ImageLoader.loadCircleUrl(context2, data.avatar, binding.ivAvatar, R.mipmap.ao)
        binding.tvName.text = data.nickname
        // cuteId is turned into a string and passed as the argument to the R.string.a6d format.
        binding.tvId.text = context2.getString(R.string.a6d, data.cuteId.toString())
    }
}
