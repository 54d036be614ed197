/*
 * Shows a two-column grid of recommended users under a horizontal strip of areas, and keeps a
 * live-stream slot at index 3 of the grid's list. Loading goes through the activity-scoped HomeVM:
 * loadData requests the area list when it is still empty and a page of recommendations, and three
 * LiveData observers pass the results to the two adapters and the refresh layout. While a stream
 * slot exists, one Rx timer requests fresh stream data every 15 seconds and another fills the
 * adapter's progress bars over those same 15 seconds. Both timers stop on pause, and also when
 * only a running-live flag is left with no streams.
 */
package app.lorletor.alsavik.fm.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.decoration.ListDividerDecoration
import decoration.GridDividerDecoration as SpacingItemDecoration
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.AreaListEntity
import app.lorletor.alsavik.mvvm.vm.HomeVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.adapter.AreaListAdapter
import app.home.recommend.RecommendVideoItem
import app.ui.base.ViewBindingFragment
import app.ui.binding.AreaListBinding
import app.ui.binding.IndicatorItemBinding
import app.ui.binding.LiveVideoBinding
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.ui.activity.VideoDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomeRecommendFm: ViewBindingFragment<AreaListBinding>() {
    /**
     * Holds the offset sent with the last recommend request; 0 marks a refresh, and the observers
     * use it to choose between finishing a refresh and finishing a load-more.
     */
    private var page = 0
    private val viewModel by activityViewModels<HomeVM>()
    private lateinit var mRecommendAdapter: RecommendVideoItem
    private lateinit var mAreaListAdapter: AreaListAdapter
    private lateinit var mConcatAdapter: ConcatAdapter

    /**
     * Fires viewModel.getVideoStream on a fixed 15-second period; it is replaced without being
     * disposed first, so callers dispose it before calling startTimer.
     */
    var refreshDisposable: Disposable? = null
    /**
     * Drives the progress bars from 1 to 150 in 100 ms steps, which lines up with one 15-second
     * refresh period.
     */
    var pollDisposable: Disposable? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Loads the first page as soon as the permission check is marked done.
     */
    override fun markPermissionChecked() {
        super.markPermissionChecked()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached from the old view but kept out of reuse, so a rebuilt view
        // needs withScrollListener again before initView.
        scrollListener?.let { listener ->
            mViewBinding.recyclerView.removeOnScrollListener(listener)
        }
        scrollListener = null
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.areaListLiveData.observe(this) {
            if (it.isSuccess) {
                mAreaListAdapter.setData(it.data?.list?.toMutableList())
                mViewBinding.areaRecyclerView.visibility = View.VISIBLE
            }
        }
        // Position 3 of the recommend list is the live stream slot
        viewModel.videoStreamLiveData.observe(this) {
            // Success with no streams and no running live removes the slot. Any other success
            // inserts or replaces the slot. A failure removes the slot. Every path changes the
            // adapter's list in place and reports the exact change to the adapter.
            if (it.isSuccess) {
                if (it.data?.list.isNullOrEmpty() && it.data?.runningLiveExisted != true) {
                    // Index 3 counts as a stream slot only if it carries streams or the running
                    // flag, so a user item at that index is never removed.
                    if ((mRecommendAdapter.items?.size ?: 0) > 3) {
                        val videoStreamList = mRecommendAdapter.items?.get(3)?.videoStreamList
                        if (!videoStreamList.isNullOrEmpty() || mRecommendAdapter.items?.get(3)?.runningLiveExisted == true) {
                            mRecommendAdapter.items?.removeAt(3)
                            mRecommendAdapter.notifyItemRemoved(3)
                        }
                    }
                    // With no slot left, there is nothing for the periodic stream request to
                    // refresh.
                    refreshDisposable?.dispose()
                } else {
                    val dataBean = RecommendBean.DataBean.ListBean()
                    dataBean.runningLiveExisted = it.data?.runningLiveExisted ?: false
                    dataBean.videoStreamList = it.data?.list?.toMutableList()
                    // The slot is only placed when more than three items are shown; a shorter list
                    // gets no slot.
                    if ((mRecommendAdapter.items?.size ?: 0) > 3) {
                        val videoStreamList = mRecommendAdapter.items!![3].videoStreamList
                        // If index 3 is a user, the slot is inserted before it and every later
                        // item shifts down one place. That is why the whole set is redrawn and not
                        // just one item.
                        if (videoStreamList.isNullOrEmpty() && !mRecommendAdapter.items!![3].runningLiveExisted) {
                            mRecommendAdapter.items?.add(3, dataBean)
                            mRecommendAdapter.notifyDataSetChanged()
                        } else {
                            mRecommendAdapter.items?.set(3, dataBean)
                            mRecommendAdapter.notifyItemChanged(3)
                        }
                        // A running live with no stream list has no preview to count down, so both
                        // timers stop; otherwise the progress bars restart from 1.
                        if (dataBean.runningLiveExisted && (it.data?.list.isNullOrEmpty())) {
                            refreshDisposable?.dispose()
                            pollDisposable?.dispose()
                        } else {
                            startPolling()
                        }
                    }
                }
            } else {
                // On a failed stream request, a slot already at index 3 is removed so no stale
                // streams stay on screen.
                if ((mRecommendAdapter.items?.size ?: 0) > 3) {
                    val videoStreamList = mRecommendAdapter.items?.get(3)?.videoStreamList
                    if (!videoStreamList.isNullOrEmpty() || mRecommendAdapter.items?.get(3)?.runningLiveExisted == true) {
                        mRecommendAdapter.items?.removeAt(3)
                        mRecommendAdapter.notifyItemRemoved(3)
                    }
                }
                refreshDisposable?.dispose()
            }
        }
        // Bound to the view lifecycle, unlike the two observers above, so it stops when the view
        // is destroyed.
        viewModel.recommendListLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                if (page == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                    // A first page that says it has no more data disables load-more at once.
                    if (it.data?.hasMore != true) {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // The slot is built when the response carries streams or a running-live flag,
                    // and it is placed into the incoming list before that list reaches the
                    // adapter.
                    if (it.data?.videoStreamList.isNullOrEmpty()) {
                        if (it.data?.runningLiveExisted == true) {
                            if ((it.data?.list?.size ?: 0) > 3) {
                                val dataBean = RecommendBean.DataBean.ListBean()
                                dataBean.videoStreamList = it.data?.videoStreamList
                                dataBean.runningLiveExisted = it.data?.runningLiveExisted ?: false
                                val current = it.data?.list?.get(3)
                                // Reuses index 3 if the server already put a slot there, and
                                // inserts otherwise. For example, with 10 users the slot becomes
                                // item 4 and the users from index 3 onward move down by one.
                                if (current != null && (!current.videoStreamList.isNullOrEmpty() || current.runningLiveExisted)) {
                                    it.data?.list?.set(3, dataBean)
                                } else {
                                    it.data?.list?.add(3, dataBean)
                                }
                                // In this branch the stream list is always empty, so this check
                                // always holds and both timers stop.
                                if (dataBean.runningLiveExisted && it.data?.videoStreamList.isNullOrEmpty()) {
                                    refreshDisposable?.dispose()
                                    pollDisposable?.dispose()
                                } else {
                                    startPolling()
                                    refreshDisposable?.dispose()
                                    // The refresh timer restarts with its full 15 seconds, so it
                                    // stays in step with the progress bars that have just
                                    // restarted.
                                    startTimer(15000)
                                }
                            }
                        }
                    } else {
                        if ((it.data?.list?.size ?: 0) > 3) {
                            val dataBean = RecommendBean.DataBean.ListBean()
                            dataBean.videoStreamList = it.data?.videoStreamList
                            dataBean.runningLiveExisted = it.data?.runningLiveExisted ?: false
                            val current = it.data?.list?.get(3)
                            if (current != null && (!current.videoStreamList.isNullOrEmpty() || current.runningLiveExisted)) {
                                it.data?.list?.set(3, dataBean)
                            } else {
                                it.data?.list?.add(3, dataBean)
                            }
                            // Streams are present here, so the check only holds if the stream list
                            // is empty; in practice the bars restart together with a fresh
                            // 15-second refresh timer.
                            if (dataBean.runningLiveExisted && it.data?.videoStreamList.isNullOrEmpty()) {
                                refreshDisposable?.dispose()
                                pollDisposable?.dispose()
                            } else {
                                startPolling()
                                refreshDisposable?.dispose()
                                startTimer(15000)
                            }
                        }
                    }
                } else {
                    // For later pages, hasMore decides whether load-more stays enabled.
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // Passes whether this is the first page, together with the list that may now
                // contain the slot.
                mRecommendAdapter.setData(it.data?.list, page == 0)
            } else {
                // On failure, only the pending refresh or load-more indicator is closed; the shown
                // list is left as it is.
                if (page == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            loadData()
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
        // The footer is inflated with no parent, so the adapter's footer view decides its own
        // layout.
        mRecommendAdapter = RecommendVideoItem().setFooterView(
            layoutInflater.inflate(
                R.layout.a1w,
                null
            )
        ) as RecommendVideoItem
        mAreaListAdapter = AreaListAdapter()
        mAreaListAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<IndicatorItemBinding, AreaListEntity> {
            override fun onItemClick(view: View, data: AreaListEntity, position: Int, binding: IndicatorItemBinding) {
                // Tapping the area that is already selected does nothing; a new area clears the
                // grid and loads its first page.
                if (data.areaId != mAreaListAdapter.selectedAreaId) {
                    mAreaListAdapter.selectedAreaId = data.areaId
                    mAreaListAdapter.notifyDataSetChanged()
                    mRecommendAdapter.setData(null)
                    loadData()
                }
            }
        })
        mViewBinding.areaRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.areaRecyclerView.adapter = mAreaListAdapter
        mViewBinding.areaRecyclerView.addItemDecoration(ListDividerDecoration().setDividerSizeDp(30f))
        // The grid is wrapped in a ConcatAdapter that holds only the recommend adapter.
        mConcatAdapter = ConcatAdapter(mRecommendAdapter)
        mRecommendAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<LiveVideoBinding, RecommendBean.DataBean.ListBean> {
            override fun onItemClick(view: View, data: RecommendBean.DataBean.ListBean, position: Int, binding: LiveVideoBinding) {
                // A slot with streams opens the first stream and passes the current progress, so
                // the detail screen can continue the countdown.
                if (data.videoStreamList.isNullOrEmpty().not()) {
                    VideoDetailActivity.start(requireContext(), data.videoStreamList?.get(0)!!, mRecommendAdapter.progressBar?.progress ?: 0)
                    return
                } else if (data.runningLiveExisted && position == 3) {
                    AppNavigator.openLiveStream(requireContext())
                    return
                }
                // Any other item is expected to carry a user; an item with no user and no stream
                // data would fail here.
                val user = data.user!!
                // The tapped child view picks the action: the call or chat button, or anything
                // else for the profile.
                when (view) {
                    binding.btnCall -> {
                        // Call
                        VideoCallActivity.startUserCall(activity as FragmentActivity, user.id, user, 1)
                    }
                    binding.btnChat -> {
                        // Chat
                        IMActivity.start(requireContext(), user.imUsername)
                    }
                    else -> {
                        // Personal Info
                        AppNavigator.openPersonalInfo(requireContext(), user.id.toString())
                    }
                }
            }
        })
        // Two columns, with horizontal and vertical spacing set by the decoration below.
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        mViewBinding.recyclerView.adapter = mConcatAdapter;
        mViewBinding.recyclerView.addItemDecoration(SpacingItemDecoration().setSpacing(6f, 8f))
        // The listener must be set through withScrollListener before the view is created, or
        // nothing is attached.
        scrollListener?.let { listener ->
            mViewBinding.recyclerView.addOnScrollListener(listener)
        }
    }

    /**
     * A refresh resets the offset to 0. A load-more uses the count of user items, so 20 users plus
     * the slot gives an offset of 20.
     */
    fun loadData(refresh: Boolean = true) {
        page = if (refresh) {
            // The area list is requested only while the strip is still empty, so repeated
            // refreshes do not reload it.
            if (mAreaListAdapter.items.isNullOrEmpty()) {
                viewModel.getAreaList()
            }
            0
        } else {
            // The offset for the next page is the number of users already shown; the stream slot
            // that the app inserts itself (an item with no user) is not counted.
            mRecommendAdapter.items?.count { it.user != null } ?: 0
        }
        // The selected area is sent with every page request, so each area is paged separately.
        viewModel.getRecommendList(page, false, mAreaListAdapter.selectedAreaId)
    }

    override fun onPause() {
        super.onPause()
        // Both timers stop while the fragment is not visible; onResume restarts only the refresh
        // timer.
        refreshDisposable?.dispose()
        pollDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The timer resumes only when items are shown and the selected area is -1.
        if (!mRecommendAdapter.items.isNullOrEmpty() && mAreaListAdapter.selectedAreaId == -1) {
            refreshDisposable?.dispose()
            pollDisposable?.dispose()
            // The first tick waits only for what is left of the period: progress 60 gives 15000 −
            // 6000 = 9000 ms.
            startTimer(15*1000L - (mRecommendAdapter.progressBar?.progress ?: 0) * 100L)
        }
    }

    private fun startTimer(delay: Long) {
        // Waits `delay` ms before the first request and then requests again every 15000 ms,
        // handling each tick on the main thread.
        refreshDisposable = Observable.interval(delay, 15000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.getVideoStream()
                }
    }

    /**
     * Returns the fragment so it can be chained when the fragment is created; the listener is only
     * attached in initView.
     */
    fun withScrollListener(onScrollListener: RecyclerView.OnScrollListener): HomeRecommendFm {
        scrollListener = onScrollListener
        return this
    }

    /**
     * Disposes any earlier run first, so the bars always start again from 1 and no two runs write
     * to them at once.
     */
    fun startPolling() {
        pollDisposable?.dispose()
        // Emits 0 to 149 and then completes, so the progress settles at 150 after 15 seconds.
        pollDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .take(150)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRecommendAdapter.progressBar?.progress = it.toInt() + 1
                    mRecommendAdapter.secondProgressBar?.progress = it.toInt() + 1
                }
    }
}
