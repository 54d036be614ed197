/*
 * Shows nearby users in a two-column grid, fed by the activity-scoped HomeVM, with pull-to-refresh
 * and offset-based paging. loadData stores the request offset in listSize and asks the view model
 * for that page. The LiveData observer reads the same field to tell a refresh from a load-more,
 * stops the matching indicator and hands the list to the adapter. The first load starts from
 * markPermissionChecked. Taps open a call, a chat or a profile, and an externally set
 * scrollListener lives only as long as the view.
 */
package app.lorletor.alsavik.fm.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import decoration.GridDividerDecoration as SpacingDecoration
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.HomeVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.recommend.RecommendAdapter
import app.ui.base.ViewBindingFragment
import app.ui.binding.CallItemBinding
import app.ui.binding.RecyclerListBinding2 as FragmentHomeNearbyBinding
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity

/**
 * 附近页：两列网格展示用户，支持下拉刷新与上拉加载。
 */
class HomeNearbyFm : ViewBindingFragment<FragmentHomeNearbyBinding>() {

    /**
     * Scoped to the host activity, so the same HomeVM and its LiveData are shared with the
     * activity and outlive this view.
     */
    private val viewModel:HomeVM by activityViewModels()
    /**
     * Offset of the latest request, where 0 means refresh; responses carry no offset, so each one
     * is read against the newest value.
     */
    private var listSize = 0

    private lateinit var mAdapter: RecommendAdapter
    var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * 刷新时偏移量为 0；加载更多时以当前列表长度作为偏移量。
     */
    fun loadData(isRefresh: Boolean = true) {
        // With 20 items loaded, load-more asks for offset 20; a null item list gives 0, so the
        // result is handled as a refresh.
        listSize = if (isRefresh) 0 else mAdapter.items?.size ?: 0
        viewModel.getNearbyList(listSize)
    }

    override fun markPermissionChecked() {
        super.markPermissionChecked()
        loadData()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.nearbyListLiveData.observe(viewLifecycleOwner, Observer { response ->
            if (response.isSuccess) {
                if (listSize == 0) {
                    binding.root.finishRefresh()
                    // A first page without more data also closes load-more, so no further page is
                    // requested.
                    if (response.data?.hasMore != true) {
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (response.data?.hasMore == true) {
                        binding.root.finishLoadMore()
                    } else {
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                }

                // The second argument is true only for the offset-0 page.
                mAdapter.setData(response.data?.list, listSize == 0)
            } else {
                // On failure only the running indicator is stopped; adapter contents stay as they
                // were.
                if (listSize == 0) {
                    binding.root.finishRefresh()
                } else {
                    binding.root.finishLoadMore()
                }
            }
        })
    }

    override fun initView(view: View) {
        super.initView(view)

        binding.root.setOnRefreshListener { loadData() }
        binding.root.setOnLoadMoreListener { loadData(false) }

        val emptyView = layoutInflater.inflate(R.layout.empty_no_list, null)

        // The cast assumes setFooterView returns a RecommendAdapter.
        mAdapter = RecommendAdapter().setFooterView(emptyView) as RecommendAdapter
        mAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<CallItemBinding, RecommendBean.DataBean.ListBean> {
            override fun onItemClick(view: View, dataa: RecommendBean.DataBean.ListBean, position: Int, binding: CallItemBinding) {
                // Throws if the item has no user.
                val it = dataa.user!!
                // The tapped view is matched against this item's buttons; any other view opens the
                // profile.
                when (view) {
                    binding.btnCall -> VideoCallActivity.startUserCall(
                        activity as FragmentActivity,
                        it.id,
                        it,
                        1
                    )

                    binding.btnChat -> IMActivity.start(requireContext(), it.imUsername)
                    else -> AppNavigator.openPersonalInfo(requireContext(), it.id.toString())
                }
            }

        })
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(SpacingDecoration().setSpacing(6f, 8f))
        // The listener is attached only if it was assigned before initView runs.
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        // Cleared here, so a recreated view gets no listener unless one is assigned again.
        scrollListener = null
    }

}
