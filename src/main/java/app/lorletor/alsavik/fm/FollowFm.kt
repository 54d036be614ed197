/*
 * Shows a paged list of followed users held in an activity-scoped FollowVM. Pull-to-refresh and
 * load-more both call updateCount, which records an offset in loadedCount and requests that page.
 * The followList observer reads the same loadedCount to decide which refresh-layout indicator to
 * stop and what flag to pass to the adapter. initView must run before updateCount, because the
 * adapter is lateinit, and markPermissionChecked triggers the first load.
 */
package app.lorletor.alsavik.fm

import app.adapter.BaseRecyclerAdapter
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.FollowVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.base.ViewBindingFragment
import app.ui.binding.FragmentFollowBinding
import app.ui.binding.UserItemBinding3
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UserBean
import app.home.adapter.UserCuteIdAdapter

class FollowFm : ViewBindingFragment<FragmentFollowBinding> () {

    /**
     * activityViewModels scopes FollowVM to the host activity, so followList can also deliver
     * results requested by other fragments of that activity.
     */
    val viewModel by activityViewModels<FollowVM> ()

    private lateinit var mFollowAdapter : UserCuteIdAdapter
    /**
     * Offset of the latest request. Zero means the next response is handled as a refresh, and any
     * other value means it is handled as a load-more.
     */
    private var loadedCount = 0

    override fun markPermissionChecked() {
        super.markPermissionChecked()
        updateCount()
    }

    override fun initData(view: View) {
        super.initData(view)
        // The observer is tied to the fragment's own lifecycle rather than to its view lifecycle.
        viewModel.followList.observe(this@FollowFm) {
            if (it.isSuccess) {
                if (loadedCount == 0) {
                    binding.smartRefreshLayout.finishRefresh()
                    // On a first page, a null data object or a missing hasMore also marks the list
                    // as having no more data.
                    if (it.data?.hasMore != true) {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument is true only for a page requested from offset zero. For
                // example, after a load-more with 20 items shown, loadedCount is 20 and the flag
                // is false.
                mFollowAdapter.setData(it.data?.list?.toMutableList(), loadedCount == 0)
            } else {
                // On failure, only the indicator that matches the pending request type is stopped,
                // and the adapter data is left unchanged.
                if (loadedCount == 0) {
                    binding.smartRefreshLayout.finishRefresh()
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The footer is inflated with no parent view.
        mFollowAdapter = UserCuteIdAdapter().setFooterView(layoutInflater.inflate(R.layout.empty_no_list, null)) as UserCuteIdAdapter
        mFollowAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<UserItemBinding3, UserBean> {
            override fun onItemClick(
                view: View,
                data: UserBean,
                position: Int,
                binding: UserItemBinding3
            ) {
                AppNavigator.openPersonalInfo(requireContext(), data.id.toString())
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mFollowAdapter

        binding.smartRefreshLayout.setOnRefreshListener {
            updateCount()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            updateCount(false)
        }
    }

    // A reset loads from the start; otherwise loading continues after the items already shown.
    fun updateCount (reset : Boolean = true) {
        loadedCount = if (reset) {
            0
        } else {
            // If items is null, the offset falls back to 0, so that load-more requests from the
            // start.
            mFollowAdapter.items?.size ?: 0
        }
        viewModel.getFollowList(loadedCount)
    }
}
