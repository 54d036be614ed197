/*
 * Binds each outer list row to a horizontal nested RecyclerView of active users, handing the row's
 * inner list to an ActiveUserAdapter. The nested adapter and layout manager are created once per
 * recycled view and reused on later binds, and tapping an inner item opens that user's personal
 * info page.
 */
package app.lorletor.alsavik.adapter.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.HeadMessageItemBinding
import app.ui.binding.RecyclerListBinding
import com.alsavik.app.mvp.bean.MessageActiveBean

class ActiveUsersHolder : BaseRecyclerAdapter<RecyclerListBinding, MessageActiveBean.DataBean>() {

    override fun bindItem(binding: RecyclerListBinding, data: MessageActiveBean.DataBean, position: Int) {

        // The layout manager is set only when absent, so a recycled row keeps the one it already
        // has.
        if (binding.root.layoutManager == null) {
            binding.root.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // The adapter is also created only on the first bind of this view; later binds cast the
        // existing adapter back and refill it.
        val adapter = if (binding.root.adapter == null) {
            val adapter = ActiveUserAdapter()

            binding.root.adapter = adapter

            adapter
        } else {
            binding.root.adapter as ActiveUserAdapter
        }

        adapter.setItemClickListener(object : ItemClickListener<HeadMessageItemBinding, MessageActiveBean.DataBean.ListBean> {
            override fun onItemClick(
                view: View,
                data: MessageActiveBean.DataBean.ListBean,
                position: Int,
                binding: HeadMessageItemBinding
            ) {
                AppNavigator.openPersonalInfo(
                    context,
                    data.user?.id.toString()
                )
            }

        })

        // A copy of the inner list is passed, so the adapter does not share the bean's list; a
        // null list is passed on as null.
        adapter.setData(data.list?.toMutableList())

    }

}
