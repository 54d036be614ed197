/*
 * Shows followed users in a two-column grid that can be refreshed from the start or extended page
 * by page, using an activity-scoped FollowVM. loadData stores an offset and asks the view model
 * for that page. The followList observer reads the same offset to finish the right indicator and
 * tell the adapter whether this is a first page. Taps go to a video call, a chat or a profile,
 * depending on which view in the item was hit.
 */
package app.lorletor.alsavik.fm.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import decoration.GridDividerDecoration as DividerSpacing
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.FollowVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.recommend.HomeFollowAdapter
import app.ui.base.ViewBindingFragment
import app.ui.binding.CallItemBinding
import app.ui.binding.FollowFragmentBinding
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity

class HomeFollowFm : ViewBindingFragment<FollowFragmentBinding>() {

    /**
     * Offset of the page last requested; 0 marks a first page, which the observer treats
     * differently from appended pages.
     */
    private var offset = 0
    /**
     * Scoped to the host activity, so other fragments there share this list, and the last result
     * is delivered again when a new view starts observing.
     */
    private val viewModel: FollowVM by activityViewModels()
    private lateinit var mAdapter: HomeFollowAdapter
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Nothing loads until the permission check is marked done.
     */
    override fun markPermissionChecked() {
        super.markPermissionChecked()
        loadData()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.followList.observe(viewLifecycleOwner) { it ->
            if (it.isSuccess) {
                if (offset == 0) {
                    binding.root.finishRefresh()
                    // A null data or hasMore also ends load-more on a first page.
                    if (it.data?.hasMore != true) binding.root.finishLoadMoreWithNoMoreData()
                } else {
                    if (it.data?.hasMore == true) binding.root.finishLoadMore()
                    else binding.root.finishLoadMoreWithNoMoreData()
                }
                // The flag is true only for a first page.
                mAdapter.setData(it.data?.list?.toMutableList(),offset == 0)
            } else {
                // On failure only the indicator stops; the shown list stays unchanged.
                if (offset == 0) binding.root.finishRefresh()
                else binding.root.finishLoadMore()
            }

        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.root.setOnRefreshListener {
            loadData()
        }
        binding.root.setOnLoadMoreListener { loadData(false) }

        mAdapter = HomeFollowAdapter().setFooterView(layoutInflater.inflate(R.layout.empty_no_list, null)) as HomeFollowAdapter
        mAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<CallItemBinding, UserBean> {
            override fun onItemClick(view: View, data: UserBean, position: Int, itemBinding: CallItemBinding) {
                // Any view other than the two buttons opens the profile.
                if (view == itemBinding.btnCall) {
                    VideoCallActivity.startUserCall(activity as FragmentActivity, data.id, data, 1)
                } else if (view == itemBinding.btnChat) {
                    IMActivity.start(requireContext(), data.imUsername)
                } else {
                    AppNavigator.openPersonalInfo(requireContext(), "${data.id}")
                }
            }
        })
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(DividerSpacing().setSpacing(6f, 8f))
        // Only a listener set before the view is created is attached.
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }


    // A refresh starts again at offset 0; loading more continues after the items already shown.
    fun loadData(isRefresh: Boolean = true) {
        // With 20 items shown, loading more requests offset 20; null items gives 0.
        offset = if (isRefresh) 0 else (mAdapter.items?.size ?: 0)
        viewModel.getFollowList(offset)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        // Cleared, so a recreated view gets no listener unless it is set again.
        scrollListener = null
    }

    fun setScrollListener(onScrollListener: RecyclerView.OnScrollListener): HomeFollowFm {
        this.scrollListener = onScrollListener
        return this
    }
}
