/*
 * Shows a paged, pull-to-refresh list of visitor records, asking VisitListVM for one page at a
 * time by offset and passing each page to ViewedLogAdapter. reloadList stores the requested offset
 * in visitCount before each request, and the single list observer reads it to tell a refresh
 * response from a load-more response. A VIP banner is hidden for users with vipLevel above zero,
 * or once a "vip_buy_success" bus event arrives. The banner's button opens either a VIP dialog or
 * a VIP screen. Tapping a row opens that visitor's profile.
 */
package app.lorletor.alsavik.ui

import app.home.adapter.ViewedLogAdapter
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.mvvm.vm.VisitListVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.LookMeDynamicBinding
import app.ui.binding.UserItemBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ViewedLogBean
import app.decoration.setSingleClick as handleSingleClick
import com.scwang.smart.refresh.layout.api.RefreshLayout

class VisitListUI : TransparentStatusBar2UI<LookMeDynamicBinding>() {
    /**
     * Offset of the latest request, where 0 means first page. It is shared by reloadList and the
     * observer, so a response is read against whichever request was sent last.
     */
    private var visitCount = 0

    private val viewModel by viewModels<VisitListVM>()

    private lateinit var visitListAdapter: ViewedLogAdapter

    override fun initData() {
        super.initData()
        reloadList()
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.visitListLiveData.observe(this) {
            if (it.isSuccess) {
                // A refresh always sends 0, so this branch ends the refresh spinner. When hasMore
                // is not true (false, or data is null), load-more is also switched off.
                if (visitCount == 0) {
                    if (it.data?.hasMore == true) {
                        viewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        viewBinding.smartRefreshLayout.finishRefresh()
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }

                } else {
                    if (it.data?.hasMore == true) {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument is true only for a first-page response.
                visitListAdapter.setData(it.data?.list?.toMutableList(), visitCount == 0)
            } else {
                // On failure, only the spinner for the current request type is stopped. The
                // no-more-data state is left as it was, so the user can pull again to retry.
                if (visitCount == 0) {
                    viewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }

        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                viewBinding.clSbLookWorn.visibility = View.GONE
            }
        }
    }

    override fun initViews() {
        super.initViews()
        val lp = viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        lp.topMargin = BarUtils.getStatusBarHeight()
        viewBinding.viewTitleBar.tvTitle.text = getString(R.string.visit_list_title)
        viewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE

        viewBinding.viewTitleBar.btnTitleBack.handleSingleClick {
            onBackClick(it)
        }


        if (MyApplication.getCurrentUser().vipLevel > 0) {
            viewBinding.clSbLookWorn.visibility = View.GONE
        } else {
            viewBinding.clSbLookWorn.visibility = View.VISIBLE
        }

        val view = layoutInflater.inflate(R.layout.empty_no_list, null)

        // The footer is the empty-list layout. The cast is needed because setFooterView's return
        // type is used as the adapter itself.
        visitListAdapter = ViewedLogAdapter().setFooterView(view) as ViewedLogAdapter
        val manager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.adapter = visitListAdapter

        //item点击事件
        visitListAdapter.setItemClickListener { _: View, data: ViewedLogBean.DataBean.ListBean, _: Int, _: UserItemBinding ->
            val user = data.user
            AppNavigator.openPersonalInfo(this@VisitListUI, user?.id.toString())
        }

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }

        viewBinding.btnConfirm.handleSingleClick {
            onConfirmClick(it)
        }
    }


    private fun reloadList(isRefresh: Boolean = true) {
        // Example: with 20 items shown, load-more requests offset 20. If getItems() is null, the
        // offset is 0, and the response is handled as a refresh.
        val mark = if (isRefresh) 0 else visitListAdapter.getItems()?.size ?: 0
        this.visitCount = mark
        viewModel.getVisitList(mark)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        reloadList(false)
    }

    private fun onConfirmClick(view: View?) {
        // When the config's level1 flag is true, the VIP dialog is shown in place. Otherwise the
        // full VIP screen opens. Both are tagged "from=visitor".
        if (MyApplication.getInstance().userConfig?.data?.level1 == true) {
            val vip = VipDialog("from=visitor")
            vip.showDialog(supportFragmentManager)
        } else {
            AppNavigator.openVip(this@VisitListUI, "from=visitor")
        }
    }
}
