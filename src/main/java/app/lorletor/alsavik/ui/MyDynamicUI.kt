/*
 * Shows one user's posts in a paged list and handles each row's actions: profile, more-menu delete
 * or report, call, chat, like, video preview and translation. initViews wires the adapter and the
 * pull-to-refresh and load-more listeners, initData requests the first page, and initObservers
 * applies MyDynamicVM's results. loadOffset is shared between loadDynamics and the list observer
 * and tells it whether a response is a first page or an appended one. Like, unlike and translate
 * replies are matched back to rows by position. They then patch the visible row's binding directly
 * through findViewHolderForLayoutPosition rather than rebinding it.
 */
package app.lorletor.alsavik.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.decoration.setSingleClick
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.vm.MyDynamicVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.adapter.DynamicAdapter as HomeDynamicAdapter
import app.ui.binding.ItemFeedBinding as AdapterItemHomeDynamicBinding
import app.ui.binding.ListPageBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DynamicBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog as ActionListDialog

/** 用户动态列表页。 */
class MyDynamicUI : TransparentStatusBar2UI<ListPageBinding>() {
    private val viewModel: MyDynamicVM by viewModels()

    private lateinit var dynamicAdapter: HomeDynamicAdapter

    private var moreDialog: ActionListDialog? = null
    /**
     * Maps a row position to the item a like or unlike request was sent for. The result observers
     * remove the entry and act only if the row now at that position is the same object, so a reply
     * for a list that was refreshed or shifted is dropped. A second tap on the same row replaces
     * the entry.
     */
    private val likePending = HashMap<Int, DynamicBean>()
    /**
     * Taken from the "key_id" extra, defaulting to 0 when it is absent. It is sent as the list
     * request's user id and compared with the current user's id by isOwnProfile.
     */
    private var dynamicId: Long = 0L

    /**
     * Offset of the most recent list request, where 0 means a first page. With 20 rows shown, a
     * load-more sends 20.
     */
    private var loadOffset = 0

    override fun initViews() {
        super.initViews()
        val vto = mViewBinding
        vto.viewTitleBar.tvTitle.text = getString(R.string.a8o)
        vto.viewTitleBar.tvTitle.visibility = View.VISIBLE
        vto.viewTitleBar.btnTitleBack.setSingleClick { finish() }
        val layoutParams = vto.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the title bar down by the status bar height, because this screen uses a
        // transparent status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()

        dynamicId = intent.getLongExtra("key_id", 0L)

        // The cast relies on setFooterView returning the adapter it was called on.
        dynamicAdapter = HomeDynamicAdapter().setFooterView(layoutInflater.inflate(R.layout.a1w, null)) as HomeDynamicAdapter
        // Call buttons are hidden when the posts shown are the current user's own.
        dynamicAdapter.hideCall = isOwnProfile()
        dynamicAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<AdapterItemHomeDynamicBinding, DynamicBean> {
            override fun onItemClick(view: View, data: DynamicBean, position: Int, binding: AdapterItemHomeDynamicBinding) {
                // The clicked view is identified by comparing it by reference with the views of
                // the row's binding.
                if (view === binding.ivAvatar) {
                    AppNavigator.openPersonalInfo(this@MyDynamicUI, data.user?.id.toString())
                } else if (view === binding.ivMore) {
                    // The dialog is created once and reused. Its items and listener are replaced
                    // on each open so that the listener captures the current row's data and
                    // position.
                    if (moreDialog == null) moreDialog = ActionListDialog(this@MyDynamicUI)
                    if (isOwnProfile()) {
                        moreDialog!!.setItems(listOf(getString(R.string.j)))
                    } else {
                        moreDialog!!.setItems(listOf(getString(R.string.a6g)))
                    }
                    moreDialog?.setItemClickListener { _, _, _ ->
                        if (isOwnProfile()) {
                            // The position sent here comes back through deletePosition, and the
                            // row at that index is removed.
                            viewModel.deleteDynamic(data.post?.id.toString(), position)
                        } else {
                            AppNavigator.openAnonReport(this@MyDynamicUI, data.user?.id ?: 0L)
                        }
                    }
                    moreDialog?.show()
                } else if (view === binding.btnCall) {
                    data.user?.let {
                        VideoCallActivity.startUserCall(this@MyDynamicUI, it.id, it, 1)
                    }
                } else if (view === binding.btnChat) {
                    IMActivity.start(this@MyDynamicUI, data.user?.imUsername)
                } else if (view === binding.btnLike) {
                    // Recorded before the request so the like or unlike observer can check that
                    // the reply still belongs to this item.
                    likePending[position] = data
                    // Only liked == 1 counts as liked, so that case sends an unlike and any other
                    // value sends a like.
                    if (data.liked != 1) viewModel.like(data.post?.id.toString(), position)
                    else viewModel.unlike(data.post?.id.toString(), position)
                } else if (view === binding.ivVideoPlay || view === binding.ivVideoCover) {
                    val images = data.images!!
                    val videoPath = images[0].resourcePath!!
                    AppNavigator.openVideoPreview(this@MyDynamicUI, videoPath)
                } else if (view === binding.tvTranslate) {
                    // The translate button cycles through three states. If the translation is
                    // showing, it reverts to the original text. If no translation is cached, it
                    // requests one, and translateStatus stops repeat requests while one is
                    // pending. Otherwise it shows the cached translation without a request.
                    if (data.isShowTranslate) {
                        binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.di), null, null, null)
                        binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                        binding.tvTranslate.text = getString(R.string.wf)
                        data.isShowTranslate = false
                        binding.tvContent.text = data.post?.content
                    } else if (data.post?.postTranslate.isNullOrEmpty()) {
                        if (!data.translateStatus) {
                            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.dj), null, null, null)
                            binding.tvTranslate.text = getString(R.string.wh)
                            binding.tvTranslate.setTextColor(Color.parseColor("#999999"))
                            data.translateStatus = true
                            viewModel.translate(data.post?.content!!, position)
                        }
                    } else {
                        binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.di), null, null, null)
                        binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                        binding.tvTranslate.text = getString(R.string.wg)
                        data.isShowTranslate = true
                        binding.tvContent.text = data.post?.postTranslate
                    }
                }
            }
        })
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = dynamicAdapter
        mViewBinding.smartRefreshLayout.setOnRefreshListener { loadDynamics() }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { loadDynamics(false) }
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.dynamicList.observe(this) {
            if (it.isSuccess) {
                // Offset 0 marks a first-page response. The refresh is always ended, and when there
                // are no more pages the footer is also switched to its no-more-data state.
                if (loadOffset == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                    if (it.data?.hasMore != true) mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    if (it.data?.hasMore == true) mViewBinding.smartRefreshLayout.finishLoadMore()
                    else mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // The second argument is true only for a first-page response.
                dynamicAdapter.setData(it.data?.list, loadOffset == 0)
            } else {
                // On failure, the indicator matching the request type is ended and the server
                // message is shown.
                if (loadOffset == 0) mViewBinding.smartRefreshLayout.finishRefresh()
                else mViewBinding.smartRefreshLayout.finishLoadMore()
                ToastUtils.showShort(it.msg)
            }
        }
        viewModel.translateResult.observe(this) {
            if (dynamicAdapter.items.isNullOrEmpty()) return@observe
            // Each result is a map holding the row position and the translation response.
            val position = it["key_position"] as Int
            val data = it["key_data"] as DataResponse<TranslateBean.DataBean>
            // The holder is null when the row is not laid out. In that case only translateStatus
            // is cleared, and no translation is stored or shown.
            val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
            // A position that no longer holds a row waiting for its translation is skipped.
            val item = dynamicAdapter.items!!.getOrNull(position) as? DynamicBean ?: return@observe
            // A row that is not waiting for a translation ignores the reply, including one for a
            // position now held by a different post.
            if (!item.translateStatus) return@observe
            item.translateStatus = false
            // Whether the request succeeds or fails, the button icon and colour go back to their
            // idle state. Only the label and content depend on the outcome.
            if (holder is BaseRecyclerAdapter.BindingViewHolder<*> && holder.binding is AdapterItemHomeDynamicBinding) {
                val binding = holder.binding as AdapterItemHomeDynamicBinding
                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.di), null, null, null)
                binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                if (data.isSuccess) {
                    item.post?.postTranslate = data.data?.text
                    item.isShowTranslate = true
                    binding.tvTranslate.text = getString(R.string.wg)
                    binding.tvContent.text = item.post?.postTranslate
                } else {
                    binding.tvTranslate.text = getString(R.string.wf)
                }
            }
        }
        viewModel.likePosition.observe(this) {
            if (dynamicAdapter.items.isNullOrEmpty()) return@observe
            // The position is used only while it still holds the item the like was sent for.
            val like = dynamicAdapter.items!!.getOrNull(it) as? DynamicBean ?: return@observe
            if (like !== likePending.remove(it)) return@observe
            like.liked = 1
            // Increments the stored count, for example from 4 to 5, before updating the visible
            // row.
            like.post?.likeCount = like.post!!.likeCount + 1
            val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(it)
            if (holder is BaseRecyclerAdapter.BindingViewHolder<*> && holder.binding is AdapterItemHomeDynamicBinding) {
                val binding = holder.binding as AdapterItemHomeDynamicBinding
                binding.ivLike.setImageResource(R.mipmap.dg)
                binding.tvLike.text = like.post?.likeCount.toString()
            }
        }
        viewModel.unlikePosition.observe(this) {
            if (dynamicAdapter.items.isNullOrEmpty()) return@observe
            val like = dynamicAdapter.items!!.getOrNull(it) as? DynamicBean ?: return@observe
            if (like !== likePending.remove(it)) return@observe
            like.liked = 0
            // Decrements the stored count, so one like becomes 0.
            like.post?.likeCount = like.post!!.likeCount - 1
            val holder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(it)
            if (holder is BaseRecyclerAdapter.BindingViewHolder<*> && holder.binding is AdapterItemHomeDynamicBinding) {
                val binding = holder.binding as AdapterItemHomeDynamicBinding
                binding.ivLike.setImageResource(R.mipmap.df)
                val likeCount = like.post?.likeCount ?: 0
                // A count of 0 or less shows the string resource t instead of a number.
                if (likeCount > 0) binding.tvLike.text = likeCount.toString()
                else binding.tvLike.text = getString(R.string.t)
            }
        }
        viewModel.deletePosition.observe(this) {
            // Removes by the index that was sent with the delete request.
            dynamicAdapter.removeItem(it)
            ToastUtils.showShort(getString(R.string.a5i))
        }
    }

    override fun initData() {
        super.initData()
        loadDynamics()
    }

    fun loadDynamics(isRefresh: Boolean = true) {
        // A refresh, or a load-more on an empty list, starts again at 0. Otherwise the offset is
        // the number of rows already held, so 20 rows give 20.
        loadOffset = if (isRefresh || dynamicAdapter.items.isNullOrEmpty()) 0 else dynamicAdapter.items!!.size
        viewModel.getDynamicList(dynamicId.toString(), loadOffset)
    }

    /**
     * True when the posts being viewed belong to the logged-in user. This chooses between the
     * delete and report menu items and hides the call button.
     */
    private fun isOwnProfile(): Boolean = dynamicId == MyApplication.getCurrentUser().id
}
