/*
 * Shows a paged list of wallet records with pull-to-refresh and load-more. Both gestures call
 * loadList, which asks WalletVM for records starting at an offset. The observer on
 * walletDetailLiveData ends the matching gesture and hands the page to the adapter. The shared
 * listOffset tells the observer whether a reply belongs to a refresh or to a later page.
 */
package app.lorletor.alsavik.ui

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.home.adapter.WalletDetailAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.ui.binding.RefreshListBinding4 as WalletRecordBinding

import com.blankj.utilcode.util.ToastUtils

class WalletRecordUI : BaseTitle2UI<WalletRecordBinding>() {

    private val viewModel by viewModels<WalletVM>()

    // Offset of the page currently being loaded; 0 means a fresh refresh
    private var listOffset = 0
    /**
     * Assigned in initViews before the gesture listeners are set, so load-more never reads it
     * uninitialised.
     */
    private lateinit var walletRecordAdapter: WalletDetailAdapter

    fun loadList(isRefresh: Boolean = true){
        // On load-more, the offset is the number of items already shown: with 20 items, the next
        // request starts at 20. A null list counts as 0.
        listOffset = if (isRefresh) 0 else walletRecordAdapter.getItems()?.size ?: 0
        viewModel.recordList(listOffset)
    }


    override fun initData() {
        super.initData()
        loadList()
    }


    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)

        viewModel.walletDetailLiveData.observe(this){
            if (it.isSuccess){
                // A load-more with nothing shown also has offset 0, so its reply is handled as a
                // refresh.
                if (listOffset == 0){
                    if (it.data?.hasMore == true) viewBinding.smartRefreshLayout.finishRefresh() else viewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                }else{
                    if (it.data?.hasMore == true) viewBinding.smartRefreshLayout.finishLoadMore() else viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }

                // The flag is true only for a refresh.
                walletRecordAdapter.setData(it.data?.list?.toList(), listOffset == 0)
            }else{
                // On failure the spinner is still stopped, so the layout does not stay stuck
                // loading.
                if (listOffset == 0) viewBinding.smartRefreshLayout.finishRefresh() else viewBinding.smartRefreshLayout.finishLoadMore()
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        setTitle(getString(R.string.ab5))

        walletRecordAdapter = WalletDetailAdapter().setFooterView(layoutInflater.inflate(R.layout.a1w, null)) as WalletDetailAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = walletRecordAdapter


        viewBinding.smartRefreshLayout.setOnRefreshListener { loadList() }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener { loadList(false) }
    }
}
