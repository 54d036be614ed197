/*
 * Shows a paged list of call records from the activity-scoped MessageVM inside a pull-to-refresh
 * layout. Refresh and load-more gestures and the permission check all go through
 * updateLoadedCount, which stores the offset and asks the view model for that page. The observer
 * then reads loadedCount to pick which loading indicator to end and to tell the adapter whether
 * the page is the first one. Tapping an avatar opens that user's profile, and tapping elsewhere on
 * a row starts a call.
 */
package app.lorletor.alsavik.fm.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.adapter.message.CallRecordAdapter
import app.lorletor.alsavik.mvvm.vm.MessageVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.base.ViewBindingFragment
import app.ui.binding.CallRecordItemBinding
import app.ui.binding.RefreshListBinding3
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity

class MessageCallRecordFm : ViewBindingFragment<RefreshListBinding3>() {
    val viewModel: MessageVM by activityViewModels()

    /**
     * The offset of the latest request, shared by updateLoadedCount and the observer, so it must
     * be set before the matching result arrives.
     */
    private var loadedCount = 0

    private lateinit var mAdapter: CallRecordAdapter

    override fun markPermissionChecked() {
        super.markPermissionChecked()
        updateLoadedCount()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.getCallRecordData().observe(this) {
            if (it.isSuccess) {
                // An offset of zero means the result answers a refresh; when hasMore is false or
                // missing, load-more is closed as well.
                if (loadedCount == 0) {
                    binding.root.finishRefresh()
                    if (it.data?.hasMore != true) {
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    // For later pages, a null hasMore counts as no more data.
                    if (it.data?.hasMore == true) {
                        binding.root.finishLoadMore()
                    } else {
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                }
                mAdapter.setData(it.data?.list?.toList(), loadedCount == 0)
            } else {
                // On failure only the matching indicator is ended and the list stays as it was.
                if (loadedCount == 0) {
                    binding.root.finishRefresh()
                } else {
                    binding.root.finishLoadMore()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.root.setOnRefreshListener {
            updateLoadedCount(true)
        }
        binding.root.setOnLoadMoreListener {
            updateLoadedCount(false)
        }

        val footerView = layoutInflater.inflate(R.layout.a1w, null)
        // The observer and the load-more path both read mAdapter, so it has to be assigned before
        // they run.
        mAdapter = CallRecordAdapter().setFooterView(footerView) as CallRecordAdapter
        mAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<CallRecordItemBinding, VideoCallRecordBean.Data.VideoCallRecordList> {
            override fun onItemClick(
                view: View,
                data: VideoCallRecordBean.Data.VideoCallRecordList,
                position: Int,
                binding: CallRecordItemBinding
            ) {
                if (view == binding.civAvatar) {
                    AppNavigator.openPersonalInfo(requireContext(), data.user?.id.toString())
                } else if (data.user != null) {
                    VideoCallActivity.requestUserCall(
                        activity as FragmentActivity,
                        data.user?.id ?: 0L,
                        data.user!!,
                        data.call?.type ?: 0,
                        "MessageCallRecordActivity"
                    )
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
    }

    // A refresh starts over at offset 0; loading more continues after the items already shown.
    fun updateLoadedCount(refresh: Boolean = true) {
        // For example, with 20 items shown, load-more requests offset 20, and a null item list
        // gives 0.
        this.loadedCount = if (refresh) 0 else mAdapter.items?.size ?: 0
        viewModel.getCallRecord(loadedCount)
    }
}
