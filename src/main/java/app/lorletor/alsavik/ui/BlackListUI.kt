/*
 * Shows the user's blocked users in a pull-to-refresh list that pages through BlackListVM by
 * offset. initViews sets up the adapter, the row actions and the refresh and load-more listeners;
 * initData then asks for the first page. Each response arrives through the blackListData observer,
 * which stops the running indicator and hands the rows to the adapter. itemCount is state shared
 * by both sides: loadData sets it before each request, and the observer reads it to tell a refresh
 * from a load-more.
 */
package app.lorletor.alsavik.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.decoration.setSingleClick
import app.duo.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.BlackListVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.adapter.UserDeleteAdapter
import app.ui.binding.RefreshListBinding2 as ActivityBlackListBinding
import app.ui.binding.UserDeleteBinding as ItemBlackListBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.view.dialog.MoreDialog as ItemListDialog

class BlackListUI : TransparentStatusBar2UI<ActivityBlackListBinding>() {
    private val viewModel by viewModels<BlackListVM>()
    private lateinit var mBlackListAdapter: UserDeleteAdapter
    private var dialog: ItemListDialog? = null
    /**
     * Offset of the latest request, where 0 marks a refresh. It must be set before getBlackList is
     * called, because the observer reads it when the response arrives.
     */
    private var itemCount = 0

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.blackListData.observe(this) {
            if (it.isSuccess) {
                // Example: a pull to refresh asks at offset 0 and ends the refresh. With 20 rows
                // shown, a load-more asks at offset 20 and ends the load-more instead. When
                // hasMore is false or the data is null, the no-more-data variant is used.
                if (itemCount == 0) {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mViewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The flag is true only for a response to a request made at offset 0.
                mBlackListAdapter.setData(it.data?.list?.toMutableList(), itemCount == 0)
            } else {
                // On failure the indicator that is running is still stopped, so the layout does
                // not stay stuck in a loading state.
                if (itemCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
        // The view model emits the position passed to removeBlackList, and that row is taken out
        // of the adapter.
        viewModel.removePositionData.observe(this) {
            mBlackListAdapter.removeItem(it)
        }
    }

    override fun initViews() {
        super.initViews()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.a4g)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.setSingleClick(::onBackClicked)

        val lp = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the title bar down by the status bar height so the status bar does not cover it.
        lp.topMargin = BarUtils.getStatusBarHeight()

        mBlackListAdapter = UserDeleteAdapter().setFooterView(
            layoutInflater.inflate(R.layout.a1w, null)
        ) as UserDeleteAdapter
        val layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = mBlackListAdapter
        mBlackListAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<ItemBlackListBinding, UserBean> {
            override fun onItemClick(
                view: View,
                data: UserBean,
                position: Int,
                binding: ItemBlackListBinding
            ) {
                if (view == binding.root) {
                    // The dialog and its two items are built once, on the first row tap, and
                    // reused after that.
                    if (dialog == null) {
                        dialog = ItemListDialog(this@BlackListUI)
                        val list = ArrayList<String>()
                        list.add(getString(R.string.a4i))
                        list.add(getString(R.string.a4h))
                        dialog!!.setItems(list)
                    }
                    // The listener is set again on every tap so that it captures this row's data
                    // and position; without this, the dialog would keep acting on the first row
                    // tapped.
                    dialog!!.setItemClickListener { _, _, i ->
                        when (i) {
                            0 -> AppNavigator.openPersonalInfo(this@BlackListUI, data.id.toString())

                            1 -> viewModel.removeBlackList(data.id.toString(), position)
                        }
                    }
                    dialog!!.show()
                } else if (view == binding.ivDelete) {
                    viewModel.removeBlackList(data.id.toString(), position)
                }
            }
        })

        mViewBinding.smartRefreshLayout.setOnLoadMoreListener(::onLoadMore)
        mViewBinding.smartRefreshLayout.setOnRefreshListener(::onRefresh)
    }

    override fun initData() {
        super.initData()
        // The first page is requested at offset 0.
        loadData()
    }

    // A refresh starts from offset 0; loading more continues after the items already shown.
    private fun loadData(isRefresh: Boolean = true) {
        // Example: with 20 items shown, a load-more requests offset 20. If the adapter has no item
        // list, the offset falls back to 0.
        itemCount = if (isRefresh) 0 else mBlackListAdapter.items?.size ?: 0
        viewModel.getBlackList(itemCount)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }
}
