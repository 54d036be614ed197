/*
 * Shows a paged list of fan users with pull-to-refresh and load-more, and opens a user's profile
 * on tap. Each load asks the activity-scoped FollowVM for a page starting at an offset. One
 * fansList observer ends the matching spinner, feeds the adapter and shows a toast on failure.
 * loadedCount is shared between request and reply, so starting a second load before a reply
 * arrives changes how that reply is handled.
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
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UserBean
import app.ui.binding.RefreshRecyclerBinding as FansBinding
import app.ui.binding.UserItemBinding3
import app.home.adapter.UserCuteIdAdapter

class FansFm : ViewBindingFragment<FansBinding>() {

  private lateinit var mFollowAdapter: UserCuteIdAdapter
  private val followVm by activityViewModels<FollowVM>()
  /**
   * Offset of the latest request: 0 for a refresh, otherwise the item count when load-more fired.
   */
  private var loadedCount = 0

  override fun markPermissionChecked() {
    super.markPermissionChecked()
    // The first load starts here, once permission checking is marked done, rather than in
    // initView.
    loadFollows()
  }

  override fun initView(view: View) {
    super.initView(view)
    mFollowAdapter = UserCuteIdAdapter().setFooterView(layoutInflater.inflate(R.layout.empty_no_list, null))

    mFollowAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<UserItemBinding3, UserBean>{
      override fun onItemClick(view: View, data: UserBean, position: Int, viewBinding: UserItemBinding3) {
        AppNavigator.openPersonalInfo(requireContext(), data.id.toString())
      }
    })

    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.adapter = mFollowAdapter


    binding.smartRefreshLayout.setOnRefreshListener { loadFollows() }
    // Passing false makes the offset the current item count, so the next page is requested.
    binding.smartRefreshLayout.setOnLoadMoreListener { loadFollows(false) }
  }

  override fun initObservers(view: View) {
    super.initObservers(view)
    followVm.fansList.observe(this) { response ->
      if (response.isSuccess) {
        // Offset 0 means the reply answers a refresh; a hasMore that is false or null picks the
        // NoMoreData variant, which stops further load-more.
        if (loadedCount == 0) {
          if (response.data?.hasMore == true) {
            binding.smartRefreshLayout.finishRefresh()
          } else {
            binding.smartRefreshLayout.finishRefreshWithNoMoreData()
          }
        } else {
          if (response.data?.hasMore == true) {
            binding.smartRefreshLayout.finishLoadMore()
          } else {
            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
          }
        }
        // The flag is true only for a reply to an offset-0 request.
        mFollowAdapter.setData(response.data?.list?.toList(), loadedCount == 0)
      } else {
        // Ends the spinner without marking no more data, so pulling again can retry.
        if (loadedCount == 0) {
          binding.smartRefreshLayout.finishRefresh()
        } else {
          binding.smartRefreshLayout.finishLoadMore()
        }
        ToastUtils.showShort(response.msg)
      }
    }
  }

  private fun loadFollows(isRefresh: Boolean = true) {
    // Example: with 20 items shown, load-more sends 20 and refresh sends 0; a null item list
    // counts as 0.
    loadedCount = if (isRefresh) 0 else mFollowAdapter.items?.size ?: 0
    followVm.getFansList(loadedCount)
  }

}
