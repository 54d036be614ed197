/*
 * Ignores each item's data and shows ivUser only while the current user's viewedCount is above
 * zero.
 */
package app.lorletor.alsavik.adapter.message

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.UserItemBinding2
import com.alsavik.app.mvp.application.MyApplication

class ViewedUserAdapter : BaseRecyclerAdapter<UserItemBinding2, Any>() {
    override fun bindItem(binding: UserItemBinding2, data: Any, position: Int) {
        if (MyApplication.getCurrentUser().viewedCount>0)binding.ivUser.visibility = View.VISIBLE else binding.ivUser.visibility = View.GONE
    }
}
