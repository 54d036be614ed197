/*
 * Lists users with a circular avatar, nickname and id, plus a delete button on each row.
 */
package app.home.adapter

import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import imageloader.ImageLoader
import app.ui.binding.UserDeleteBinding
import com.alsavik.app.mvp.bean.UserBean

class UserDeleteAdapter : BaseRecyclerAdapter<UserDeleteBinding, UserBean>() {

    override fun bindClickListeners(data: UserBean, position: Int, binding: UserDeleteBinding) {
        super.bindClickListeners(data, position, binding)
        // On top of the base wiring, ivDelete is registered through bindClickView with this row's
        // user and position.
        bindClickView(binding.ivDelete, data, position, binding)
    }

    override fun bindItem(binding: UserDeleteBinding, data: UserBean, position: Int) {
        ImageLoader.loadCircleUrl(context2, data.avatar, binding.ivAvatar, R.mipmap.ao)
        binding.tvNickname.text = data.nickname
        // Uses the same format string as the cuteId list but fills it with id instead of cuteId.
        binding.tvUserId.text = context2.getString(R.string.a6d, data.id.toString())
    }
}
