/*
 * Shows online users in a two-column grid and loads them in pages through LiveStreamVM: a refresh
 * or resume asks for offset 0, and load-more asks for the current item count. The onlineUsers
 * observer fills the adapter. A matching value from viewerCount removes one item. Tapping an
 * item's call button starts a user call, and tapping elsewhere opens the detail screen with the
 * whole list.
 */
package app.lorletor.alsavik.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.mvvm.vm.LiveStreamVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.HomeVideoRecommendItemBinding
import app.ui.binding.RechargePageBinding
import app.home.adapter.LiveStreamUserAdapter
import decoration.GridDividerDecoration as SpacingItemDecoration
import app.decoration.setSingleClick as onSingleClick

import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.ui.activity.VideoCallActivity

class LiveStreamUI : TransparentStatusBar2UI<RechargePageBinding>() {

    private lateinit var mLiveStreamAdapter: LiveStreamUserAdapter
    private val viewModel by viewModels<LiveStreamVM>()
    private var listSize = 0
    private var selectedUser: LiveStreamUserEntity? = null

    override fun onViewReady() {
        super.onViewReady()
        // The second argument is true only when the pending request started at offset 0, which
        // means a refresh rather than a load-more.
        viewModel.onlineUsers.observe(this) { rows ->
            mLiveStreamAdapter.setData(rows?.toMutableList(), listSize == 0)
        }
        // Each emitted value is compared with item ids, and the first item with an equal id is
        // removed. Nothing happens when no item matches or the adapter has no items.
        viewModel.viewerCount.observe(this) { count ->
            val data = mLiveStreamAdapter.items ?: return@observe
            // 找到在 adapter 中的下标
            val index = data.indices.firstOrNull { count == data[it].id } ?: -1
            if (index != -1) {
                mLiveStreamAdapter.removeItem(index)
            }
        }
    }

    /**
     * With 20 items loaded, load-more requests offset 20 and refresh requests 0. listSize must be
     * set before the request because the onlineUsers observer reads it.
     */
    private fun reloadOnline(isRefresh: Boolean = true) {
        listSize = if (isRefresh) 0 else mLiveStreamAdapter.items?.size ?: 0
        viewModel.getOnlineList(listSize)
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen, for example from a call or the detail screen, reloads the
        // first page.
        reloadOnline()
    }

    override fun initViews() {
        super.initViews()
        BarUtils.setStatusBarLightMode(this, false)

        // 标题栏
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.btnTitleBack.onSingleClick({ finish() })
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.live_stream_title)
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.parseColor("#674CD2"))
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE

        // Adapter
        mLiveStreamAdapter = LiveStreamUserAdapter().apply {
            setFooterView<LiveStreamUserAdapter>(layoutInflater.inflate(R.layout.layout_list_footer, null))
            setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<HomeVideoRecommendItemBinding, LiveStreamUserEntity> {
                override fun onItemClick(view: View, data: LiveStreamUserEntity, position: Int, binding: HomeVideoRecommendItemBinding) {
                    // Compares the clicked view with the item's call button to tell a call tap
                    // from a tap anywhere else on the item.
                    when (view) {
                        binding.btnCall -> { VideoCallActivity.startUserCall(this@LiveStreamUI, data.id, data, 1) }
                        else -> {
                            selectedUser = data
                            selectedUser?.let {
                                if (!mLiveStreamAdapter.items.isNullOrEmpty()) {
                                    // Hands the detail screen its own copy of the current items
                                    // plus the tapped position, so it can start from that user.
                                    val d = ArrayList<LiveStreamUserEntity>().apply { addAll(mLiveStreamAdapter.items!!) }
                                    AppNavigator.openVideoStreamDetails(this@LiveStreamUI, it, d, position)
                                }
                            }
                        }
                    }
                }
            })
        }

        // 2列网格列表
        mViewBinding.rechargeView.layoutManager = GridLayoutManager(this, 2)
        mViewBinding.rechargeView.adapter = mLiveStreamAdapter
        mViewBinding.rechargeView.addItemDecoration(
            SpacingItemDecoration().setSpacing(8f, 15f)
        )

        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator is closed at once instead of waiting for the response.
            it.finishRefresh()
            reloadOnline(true)
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // The load-more indicator is also closed before the next page is requested.
            it.finishLoadMore()
            reloadOnline(false)
        }


    }
}
