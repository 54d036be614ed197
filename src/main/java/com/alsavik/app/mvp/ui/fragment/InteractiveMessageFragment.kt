/*
 * Shows a paged, pull-to-refresh list of interaction notifications for one message category and
 * lets the user open a sender's profile, start a chat with them, or toggle a translation of an
 * item's text. The category comes from a string argument compared against two string resources,
 * which maps to presenter code 1 or 3. Loads go through presenter.submitResult with the cursor
 * lastId, and results return through onSubmitResult into handleNotificationList, which replaces
 * the list when the cursor is empty and appends otherwise. The first load is sent once, from
 * initData or setUserVisibleHint, guarded by dataRequested. Translations go out through
 * queryByCode and come back in onQueryResult, which updates both the item bean and its visible
 * row.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.NotificationBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.InteractiveMessagePresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.adapter.IteractionIteraAdapter
import com.alsavik.app.utils.IntConstants
import app.device.NetworkUtils
import com.google.gson.Gson
import t4.InteractiveMessageView
import app.ui.binding.CommRecomBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.StringUtils

class InteractiveMessageFragment : BaseFragment<InteractiveMessagePresenter>(), InteractiveMessageView {

    /**
     * Page index from the arguments; initData starts loading only for page 0 with the a7l type or
     * page 1 with the a7m type.
     */
    var selectPage = 0
    /**
     * Set when the first load is sent so that setUserVisibleHint does not send a second one;
     * nothing here resets it.
     */
    var dataRequested = false
    var messageType = ""
    /**
     * Paging cursor: empty means first page or refresh, otherwise it holds the updatedAt of the
     * last loaded item.
     */
    var lastId = ""
    val adapter = IteractionIteraAdapter()
    lateinit var binding: CommRecomBinding

    override fun initView(view: View) {
        // Both argument reads use !!, so the fragment throws here if created without arguments or
        // without this key.
        messageType = arguments?.getString("type_interactive_message")!!
        selectPage = arguments?.getInt("selectPage", 0)!!
    }

    override fun createContentView(): View {
        binding = CommRecomBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // Placeholder shown until a response arrives; handleNotificationList later swaps it for
        // a1w or a1x.
        adapter.setEmptyView(R.layout.a1y)

        // Example: selectPage 1 with type a7m loads code 3 at once, selectPage 0 with type a7l
        // loads code 1, and any other pair waits for setUserVisibleHint.
        if (selectPage != 0) {
            if (selectPage == 1 && messageType == ResourceUtils.getString(context, R.string.a7m)) {
                dataRequested = true
                presenter.submitResult(3, lastId)
            }
        } else if (messageType == ResourceUtils.getString(context, R.string.a7l)) {
            dataRequested = true
            presenter.submitResult(1, lastId)
        }
    }

    private fun initAdapter() {
        // Only the background differs between the two categories; the loading paths are identical
        // apart from the code.
        val isSecond = messageType == ResourceUtils.getString(context, R.string.a7m)
        if (isSecond) {
            binding.srlCommRecom.setBackgroundColor(ResourceUtils.getColor(context, R.color.c7))
        } else {
            binding.srlCommRecom.setBackgroundColor(ResourceUtils.getColor(context, R.color.x0))
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        binding.rvCommRecom.setLayoutManager(linearLayoutManager)
        binding.rvCommRecom.adapter = adapter
        // 设置RecyclerView的item点击事件监听器
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
        // Load-more fires when the list scrolls to its end and calls onLoadMore, which advances
        // the cursor.
        adapter.setOnLoadMoreListener({ onLoadMore() }, binding.rvCommRecom)
        binding.srlCommRecom.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefresh(
                refreshLayout
            )
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemType = this.adapter.data[position].itemType
        if (itemType == IntConstants.TYPE_TWO || itemType == IntConstants.TYPE_THREE) {
        } else if (itemType == IntConstants.TYPE_FOUR) {
        } else if (itemType == IntConstants.TYPE_ONE) {
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the first entry of the item's users list is used as the target, and an empty list
        // makes the tap a no-op.
        if (view.id == R.id.gd) {
            if (this.adapter.data[position].users?.size == 0) {
                return
            }
            AppNavigator.openPersonalInfo(requireContext(), this.adapter.data[position].users?.get(0)?.id.toString())
        }else if (view.id == R.id.zg) {
            if (this.adapter.data[position].users?.size == 0) {
                return
            }
            val bundle = Bundle()
            // Chat id falls back to "eve" plus the user id when imUsername is null or empty, e.g.
            // id 42 gives eve42.
            if (StringUtils.isNotEmpty(this.adapter.data[position].users?.get(0)?.imUsername)) {
                bundle.putString("imUsername", this.adapter.data[position].users?.get(0)?.imUsername)
            } else {
                bundle.putString("imUsername", "eve" + this.adapter.data[position].users?.get(0)?.id)
            }
            navigate(
                IMActivity::class.java,
                bundle
            )
        } else if (view.id == R.id.a9x){
            // The button and text views are fetched from the rendered row at this adapter
            // position.
            val bean = this.adapter.data[position]
            val tv_txn = this.adapter.getViewByPosition(position, R.id.a9x) as TextView
            val tv_txt = this.adapter.getViewByPosition(position, R.id.a83) as TextView

            // Toggle logic: when showing the original, use a cached translation if one exists or
            // else request one; when showing the translation, revert to the original content.
            if (!bean.isShowTranslate) {
                // 收到结果显示翻译内容
                if (bean.postContent.isNullOrEmpty()) {
                    // translateStatus marks a request in flight, so repeated taps send nothing
                    // until onQueryResult clears it.
                    if (bean.translateStatus == false) {
                        tv_txn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            requireContext().getDrawable(R.mipmap.dj),
                            null,
                            null,
                            null
                        )
                        // 翻译中
                        tv_txn.setText(getString(R.string.wh))
                        tv_txn.setTextColor(Color.parseColor("#999999"))
                        bean.translateStatus = true
                        presenter.queryByCode(
                            bean.content,
                            position
                        )
                    }
                } else {
                    tv_txn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        requireContext().getDrawable(R.mipmap.di),
                        null, null, null
                    )
                    tv_txn.setTextColor(Color.parseColor("#D29BFC"))
                    // 看原文
                    tv_txn.setText(getString(R.string.wg))
                    // A cached postContent is shown without another request.
                    bean.isShowTranslate = true
                    tv_txt.setText(bean.postContent)
                }
            } else {
                tv_txn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    requireContext().getDrawable(R.mipmap.di),
                    null, null, null
                )
                tv_txn.setTextColor(Color.parseColor("#D29BFC"))
                // 翻译
                tv_txn.setText(getString(R.string.wf))
                bean.isShowTranslate = false
                tv_txt.setText(bean.content)
            }
        }
    }

    private fun onLoadMore() {
        if (adapter.data.size != 0) {
            // The cursor is the updatedAt of the last row, so the next page continues after it.
            lastId = adapter.data[adapter.data.size-1].updatedAt.toString()
            if (messageType == ResourceUtils.getString(context, R.string.a7l)) {
                presenter.submitResult(1, lastId)
            } else if (messageType == ResourceUtils.getString(context, R.string.a7m)) {
                presenter.submitResult(3, lastId)
            }
        } else adapter.loadMoreEnd(true)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing the cursor makes handleNotificationList treat the response as a refresh and
        // replace the data.
        lastId = ""
        if (messageType == ResourceUtils.getString(context, R.string.a7l)) {
            presenter.submitResult(1, lastId)
        } else if (messageType == ResourceUtils.getString(context, R.string.a7m)) {
            presenter.submitResult(3, lastId)
        }
    }

    override fun setupListeners(view: View) {
        initAdapter()
    }

    override fun createPresenter(): InteractiveMessagePresenter {
        return InteractiveMessagePresenter(this)
    }

    override fun showNotices(messageType: String?) {

    }

    override fun onStatusUpdated(selected: Boolean?, position: Int, data: String?) {

    }

    override fun onSubmitResult(
        success: Boolean?,
        dataResp: String
    ) {
        // success is forced non-null with !!, so a null result throws.
        handleNotificationList(success!!, dataResp)
    }

    override fun onQueryResult(
        success: Boolean,
        dataResp: String,
        position: Int
    ) {
        val notificationList = adapter.data
        // An empty list means the item no longer exists, so the response is dropped.
        if (notificationList == null || notificationList.isEmpty()) {
            return
        }
        // Returns null when the row is off screen; translateStatus is cleared before that check so
        // a later tap can retry.
        val viewHolder: RecyclerView.ViewHolder? = binding.rvCommRecom.findViewHolderForLayoutPosition(position)
        val modify = adapter.data[position]
        // 都要更新状态
        modify.translateStatus = false

        if (viewHolder !is BaseViewHolder) {
            return
        }
        val holder = viewHolder
        val tv_txn = holder.getView<TextView>(R.id.a9x)
        val tv_txt = holder.getView<TextView>(R.id.a83)

        tv_txn.setCompoundDrawablesRelativeWithIntrinsicBounds(
            requireContext().getDrawable(R.mipmap.di),
            null, null, null
        )
        tv_txn.setTextColor(Color.parseColor("#D29BFC"))
        // On success the parsed text is cached on the bean, so later toggles need no request; a
        // missing text field leaves postContent null.
        if (success) {
            modify.postContent =
                Gson().fromJson<TranslateBean?>(
                    dataResp,
                    TranslateBean::class.java
                )?.data?.text
            modify.isShowTranslate = true
            // 看原文
            tv_txn.setText(getString(R.string.wg))
            tv_txt.setText(modify.postContent)
        } else {
            // 翻译
            tv_txn.setText(getString(R.string.wf))
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy first load for visibility-hint paging: it needs a created view and attached
        // fragment, and runs once per dataRequested.
        if (isVisibleToUser && view != null && isAdded && !dataRequested) {
            dataRequested = true
            if (messageType == ResourceUtils.getString(context, R.string.a7l)) {
                presenter.submitResult(1, lastId)
            } else if (messageType == ResourceUtils.getString(context, R.string.a7m)) {
                presenter.submitResult(3, lastId)
            }
        }
    }

    fun handleNotificationList(success: Boolean, resp: String) {
        if (success) {
            val notificationBean = JsonUtils.fromJson(resp,
                NotificationBean::class.java)
            // An empty cursor means this response answers a refresh or first load, so it replaces
            // the data and stops the refresh spinner.
            if (lastId == "") {
                // 刷新
                binding.srlCommRecom.finishRefresh(true)
                adapter.setNewData(notificationBean.data?.list)
                if (adapter.data.size == 0) {
                    // a1w is the layout shown when a successful load returns no items.
                    adapter.setEmptyView(R.layout.a1w)
                }
            } else {
                notificationBean.data?.list?.let { adapter.addData(it) }
            }
            // hasMore decides whether load-more stays active or shows its end state.
            if (notificationBean.data?.hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // Failures are reported to whichever control started the request: the refresh layout
            // for a first page, load-more otherwise.
            if (lastId == "") {
                // 刷新
                binding.srlCommRecom.finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }
            if (adapter.data.size == 0) {
                // With nothing loaded, the empty layout tells offline (a1x) apart from an online
                // failure (a1w).
                if (!NetworkUtils.isConnected(context)) {
                    adapter.setEmptyView(R.layout.a1x)
                } else {
                    adapter.setEmptyView(R.layout.a1w)
                }
            }
        }
    }


}
