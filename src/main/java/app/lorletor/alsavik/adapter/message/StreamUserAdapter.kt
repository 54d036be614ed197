/*
 * Shows up to four avatars from a ListResponse, filling ivAvatar4, then ivAvatar3, ivAvatar2 and
 * ivAvatar1 in list order, and hides every slot beyond the list's size. A badge shows the
 * response's total, capped at "99+".
 */
package app.lorletor.alsavik.adapter.message

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.base.ListResponse
import imageloader.ImageLoader
import app.ui.binding.AvatarItemLayout as StreamUsersBinding

class StreamUserAdapter : BaseRecyclerAdapter<StreamUsersBinding, ListResponse<LiveStreamUserEntity>>() {
    override fun bindItem(binding: StreamUsersBinding, data: ListResponse<LiveStreamUserEntity>, position: Int) {
        // The first avatar is always loaded, so the list must be non-null and hold at least one
        // entry.
        ImageLoader.loadUrl(context, data.list!![0].avatar, binding.ivAvatar4)
        // Each further slot is shown only if the list reaches it. With 2 users, ivAvatar4 and
        // ivAvatar3 are shown and ivAvatar2 and ivAvatar1 are hidden.
        if (data.list!!.size > 1){
            ImageLoader.loadUrl(context, data.list!![1].avatar, binding.ivAvatar3)
            binding.ivAvatar3.visibility = View.VISIBLE
        }else{
            binding.ivAvatar3.visibility = View.GONE
        }

        if (data.list!!.size > 2){
            ImageLoader.loadUrl(context, data.list!![2].avatar, binding.ivAvatar2)
            binding.ivAvatar2.visibility = View.VISIBLE
        }else{
            binding.ivAvatar2.visibility = View.GONE
        }

        if (data.list!!.size > 3){
            ImageLoader.loadUrl(context, data.list!![3].avatar, binding.ivAvatar1)
            binding.ivAvatar1.visibility = View.VISIBLE
        }else{
            binding.ivAvatar1.visibility = View.GONE
        }

        // The badge reads total rather than the list size, so it can exceed four. A total of 120
        // shows "99+" and a total of 0 hides the badge.
        if (data.total>0){
            binding.tvUnreadNum.visibility = View.VISIBLE
            if (data.total > 99) {
                binding.tvUnreadNum.text = "99+"
            } else {
                binding.tvUnreadNum.text = data.total.toString()
            }
        }else{
            binding.tvUnreadNum.visibility = View.GONE
        }

    }

}
