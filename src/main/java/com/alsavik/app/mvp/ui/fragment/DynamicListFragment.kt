/*
 * Shows a paged feed of posts in a pull-to-refresh list and lets each row be liked, translated,
 * reported, called or chatted from, and lets new media be picked to start a post. Requests go out
 * through the presenter, and the fragment's callback methods take the replies and patch both the
 * adapter's item objects and, when the row is laid out, its bound views. loadedCount is set when a
 * page is requested and read again when the reply arrives, to choose between replacing and
 * appending. likePending ties each like reply to the item it was sent for. A floating release
 * button fades with the scroll state and opens a popup menu that leads to the media pickers and
 * then to RelDynActivity.
 */
package com.alsavik.app.mvp.ui.fragment

import app.adapter.BaseRecyclerAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.base.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.DynamicBean
import com.alsavik.app.mvp.bean.MyDynamicBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.CommRecommendPresenter
import com.alsavik.app.mvp.ui.activity.AnonReportActivity
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.RelDynActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import r4.MapKeys
import t4.CommRecommendView
import app.ui.binding.ItemFeedBinding as AdapterItemHomeDynamicBinding
import app.ui.binding.MediaPickerMenuLayout
import app.ui.binding.ReleaseListLayout
import engine.ImageEngineFactory
import app.home.adapter.DynamicAdapter as HomeDynamicAdapter
import app.decoration.PictureHelper
import app.toast.ToastManager
import java.util.ArrayList

/**
 * Implements CommRecommendView to receive the presenter's replies, and View.OnClickListener
 * because setupListeners registers this fragment as the release button's click handler.
 */
class DynamicListFragment : BaseFragment<CommRecommendPresenter>(),
    CommRecommendView, View.OnClickListener {
    private lateinit var mViewBinding: ReleaseListLayout
    private lateinit var mHomeDynamicAdapter: HomeDynamicAdapter
    /**
     * Null until the menu is first opened; showReleaseMenu builds a new PopupWindow on every open,
     * and onClick reads isShowing to decide between dismissing and opening.
     */
    private var releaseMenu: PopupWindow? = null
    /**
     * Both flags are true only while their fade runs, so repeated scroll-state events don't
     * restart it; the animator listeners clear them on end or cancel.
     */
    private var releaseHiding = false
    private var releaseShowing = false
    /**
     * Offset of the last page request: 0 for a refresh, otherwise the number of items already in
     * the adapter; applyDynamicList reads it to pick refresh-or-load-more handling.
     */
    private var loadedCount = 0
    private var releaseHideAnimator: ObjectAnimator? = null
    private var releaseShowAnimator: ObjectAnimator? = null
    /**
     * Created on the first tap of a row's more icon and reused for every later row.
     */
    private var moreDialog: MoreDialog? = null
    /**
     * Keyed by adapter position at tap time, holding the exact item object; a like or unlike reply
     * is applied only if the item now at that position is the same object.
     */
    private val likePending = HashMap<Int, DynamicBean>()

    override fun initData() {

    }

    override fun setupListeners(view: View?) {
        mViewBinding.btnRelease.setOnClickListener(this)
    }

    /**
     * First visible load fetches page one, because requestDynamicList defaults to a new request.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        requestDynamicList()
    }

    /**
     * The title's top margin is set to the status bar height so the title sits below the bar.
     */
    override fun initView(view: View?) {
        (mViewBinding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin =
            BarUtils.getStatusBarHeight()
        }
        mHomeDynamicAdapter = HomeDynamicAdapter()
        mHomeDynamicAdapter.setItemClickListener(object :
            BaseRecyclerAdapter.ItemClickListener<AdapterItemHomeDynamicBinding, DynamicBean> {
            override fun onItemClick(
                view: View,
                data: DynamicBean,
                position: Int,
                binding: AdapterItemHomeDynamicBinding
            ) {
                // Compares the tapped view against the row binding's children, so one listener
                // serves every clickable element of the row.
                when (view) {
                    binding.ivAvatar -> {
                        AppNavigator.openPersonalInfo(requireContext(), data.user?.id.toString())
                    }
                    binding.ivMore -> {
                        // The single item is set only when the dialog is created; later taps just
                        // rebind the listener.
                        if (moreDialog == null) {
                            moreDialog = MoreDialog(context as FragmentActivity)
                            moreDialog!!.setItems(listOf(getString(R.string.a6g)))
                        }
                        moreDialog?.apply {
                            // The listener is replaced on each tap so the report screen gets the
                            // user of the row just tapped, not the one captured when the dialog
                            // was created; a missing user sends id 0.
                            setItemClickListener { _, _, _ ->
                                val other = data.user
                                navigate(
                                    AnonReportActivity::class.java,
                                    Bundle().apply {
                                        putLong("userId", other?.id ?: 0)
                                    }
                                )
                            }
                            show()
                        }
                    }
                    // Nothing happens when the post has no user attached.
                    binding.btnCall -> {
                        val user = data.user
                        if (user != null) {
                            VideoCallActivity.startUserCall(requireActivity(), user.id, user, 1)
                        }
                    }
                    binding.btnChat -> {
                        IMActivity.start(requireContext(), data.user?.imUsername)
                    }
                    // The current liked flag picks the request: not 1 sends a like, 1 sends an
                    // unlike, and both carry the position so the reply can find the row again; a
                    // missing post id sends 0.
                    binding.btnLike -> {
                        likePending[position] = data
                        if (data.liked != 1) {
                            presenter.updateRecommendFollow(
                                position,
                                data.post?.id ?: 0L
                            )
                        } else {
                            presenter.dismissRecommend(
                                position,
                                data.post?.id ?: 0L
                            )
                        }
                    }

                    binding.ivVideoPlay,
                    binding.ivVideoCover -> {
                        AppNavigator.openVideoPreview(
                            requireContext(),
                            data.images!![0].resourcePath!!
                        )
                    }

                    // Three states: translation shown goes back to the original text; no cached
                    // translation starts a request unless one is pending; a cached translation is
                    // shown at once with no request.
                    binding.tvTranslate -> {
                        val postTranslate = data.post?.postTranslate
                        // isShowTranslate records which text the row displays, so the next tap
                        // toggles to the other one.
                        if (data.isShowTranslate) {
                            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                requireContext().getDrawable(R.mipmap.di), null, null, null
                            )
                            binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                            binding.tvTranslate.text = getString(R.string.wf)
                            data.isShowTranslate = false
                            binding.tvContent.text = data.post?.content
                        } else {
                            if (postTranslate.isNullOrEmpty()) {
                                // translateStatus marks a request in flight; it is set before the
                                // call so repeated taps don't send duplicates, and onPageLoaded
                                // clears it.
                                if (!data.translateStatus) {
                                    binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        requireContext().getDrawable(R.mipmap.dj), null, null, null
                                    )
                                    binding.tvTranslate.text = getString(R.string.wh)
                                    binding.tvTranslate.setTextColor(Color.parseColor("#999999"))
                                    data.translateStatus = true
                                    presenter.requestRecommendPage(data.post?.content, position)
                                }
                            } else {
                                // A translation kept on the post by an earlier reply is reused
                                // here.
                                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    requireContext().getDrawable(R.mipmap.di), null, null, null
                                )
                                binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                                binding.tvTranslate.text = getString(R.string.wg)
                                data.isShowTranslate = true
                                binding.tvContent.text = data.post?.postTranslate
                            }
                        }
                    }
                }
            }
        })
        mViewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mHomeDynamicAdapter
        }
        mViewBinding.smartRefreshLayout.apply {
            // Pull-to-refresh restarts from offset 0; pulling up for more continues from the
            // current item count.
            setOnRefreshListener {
                requestDynamicList(true)
            }
            setOnLoadMoreListener {
                requestDynamicList(false)
            }
        }
        // Drives the release button fade, which is hidden while dragging and shown again when
        // idle.
        mViewBinding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onPageLoaded(isSuccess: Boolean, result: String?, position: Int) {
        // The position comes from the time of the request; if the list was refreshed in between,
        // it may point at a different or missing item, which is skipped unless it is still
        // waiting for a translation.
        if (mHomeDynamicAdapter.items.isNullOrEmpty()) return
        // The view holder is null when the row is not laid out; only the item flag is updated
        // then.
        val viewHolder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
        val dynamic = mHomeDynamicAdapter.items!!.getOrNull(position) ?: return
        // Replies for items not waiting on a translation are dropped, for example a row replaced
        // by a refresh.
        if (!dynamic.translateStatus) return
        dynamic.translateStatus = false
        if (viewHolder is BaseRecyclerAdapter.BindingViewHolder<*>) {
            if (viewHolder.binding is AdapterItemHomeDynamicBinding) {
                val binding = viewHolder.binding as AdapterItemHomeDynamicBinding
                binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    requireContext().getDrawable(R.mipmap.di), null, null, null
                )
                binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                if (isSuccess) {
                    // On success the translated text is kept on the post, so a later tap shows it
                    // without another request; on failure the label reverts and the next tap may
                    // request again.
                    val bean = Gson().fromJson(result, TranslateBean::class.java)
                    dynamic.post?.postTranslate = bean?.data?.text
                    dynamic.isShowTranslate = true
                    binding.tvTranslate.text = getString(R.string.wg)
                    binding.tvContent.text = dynamic.post?.postTranslate
                } else {
                    binding.tvTranslate.text = getString(R.string.wf)
                }
            }
        }
    }

    /**
     * The page reply for requestDynamicList arrives here and is handed on to applyDynamicList.
     */
    override fun onLikeResult(isSuccess: Boolean, result: String?) {
        applyDynamicList(isSuccess, result)
    }


    /**
     * Like reply: on success marks the item liked and raises its count by one; on failure only the
     * server message is shown.
     */
    override fun onFollowResult(isSuccess: Boolean, position: Int, result: String?) {
        if (isSuccess) {
            if (!mHomeDynamicAdapter.items.isNullOrEmpty()) {
                // Position is used only while it still holds the item the like was sent for.
                val dynamic = mHomeDynamicAdapter.items!!.getOrNull(position)
                if (dynamic == null || dynamic !== likePending.remove(position)) return
                dynamic.liked = 1
                // Example: likeCount 4 becomes 5, and the row shows "5" if it is laid out.
                if (dynamic.post != null) dynamic.post!!.likeCount += 1
                // Only rows currently laid out are patched directly; the item fields are updated
                // either way.
                val viewHolder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
                if (viewHolder is BaseRecyclerAdapter.BindingViewHolder<*>) {
                    if (viewHolder.binding is AdapterItemHomeDynamicBinding) {
                        val binding = viewHolder.binding as AdapterItemHomeDynamicBinding
                        binding.ivLike.setImageResource(R.mipmap.dg)
                        binding.tvLike.text = dynamic.post?.likeCount.toString()
                    }
                }
            }
        } else {
            ToastManager.showToast(result)
        }
    }

    /**
     * Unlike reply: on success clears the liked flag and lowers the count by one; on failure the
     * message is shown.
     */
    override fun onDismissResult(isSuccess: Boolean, position: Int, result: String?) {
        if (isSuccess) {
            if (!mHomeDynamicAdapter.items.isNullOrEmpty()) {
                // Position is used only while it still holds the item the unlike was sent for.
                val dynamic = mHomeDynamicAdapter.items!!.getOrNull(position)
                if (dynamic == null || dynamic !== likePending.remove(position)) return
                dynamic.liked = 0
                if (dynamic.post != null) dynamic.post!!.likeCount -= 1
                val viewHolder = mViewBinding.recyclerView.findViewHolderForLayoutPosition(position)
                if (viewHolder is BaseRecyclerAdapter.BindingViewHolder<*>) {
                    if (viewHolder.binding is AdapterItemHomeDynamicBinding) {
                        val binding = viewHolder.binding as AdapterItemHomeDynamicBinding
                        binding.ivLike.setImageResource(R.mipmap.df)
                        val num: Int = dynamic.post?.likeCount ?: 0
                        // Example: a count of 1 drops to 0, so the row shows the string resource t
                        // instead of a number; a missing post also counts as 0.
                        if (num > 0) {
                            binding.tvLike.text = num.toString()
                        } else {
                            binding.tvLike.text = getString(R.string.t)
                        }
                    }
                }
            }
        } else {
            ToastManager.showToast(result)
        }
    }

    override fun createContentView(): View {
        mViewBinding = ReleaseListLayout.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun createPresenter() = CommRecommendPresenter(this)

    // A new request starts from offset 0, loading more continues after the items already shown
    private fun requestDynamicList(newRequest: Boolean = true) {
        // Example: with 20 items shown, a load-more request sends offset 20, while a refresh sends
        // 0 whatever is shown.
        loadedCount = if (newRequest) 0 else mHomeDynamicAdapter.items.let {
            if (!it.isNullOrEmpty()) it.size else 0
        }
        presenter.toggleRecommendLike(MapKeys.DYNAMIC_LIST, loadedCount)
    }

    private val scrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // SETTLING leaves the button's current fade alone.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    showReleaseButton()
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    hideReleaseButton()
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                }
            }
        }
    }

    /**
     * Parses the page reply and closes whichever indicator the request opened, chosen by
     * loadedCount being 0, before the adapter replaces its data for a refresh or appends for load
     * more.
     */
    private fun applyDynamicList(isSuccess: Boolean, result: String?) {
        if (isSuccess) {
            val bean = Gson().fromJson(result, MyDynamicBean::class.java)
            if (loadedCount == 0) {
                // Closing with no-more-data when hasMore is not true, including when it is
                // missing, stops further load-more pulls.
                if (bean.data?.hasMore == true) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                }
            } else {
                if (bean.data?.hasMore == true) {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            // The second argument is true only for a refresh, so an offset-0 page replaces the
            // list and later pages are added to it.
            mHomeDynamicAdapter.setData(bean.data?.list, loadedCount == 0)
        } else {
            // A failed request still closes its indicator, so the spinner doesn't stay up, and the
            // list is left unchanged.
            if (loadedCount == 0) {
                mViewBinding.smartRefreshLayout.finishRefresh()
            } else {
                mViewBinding.smartRefreshLayout.finishLoadMore()
            }
            ToastManager.showToast(result)
        }
    }

    // Fades the release button out while the list is being dragged
    private fun hideReleaseButton() {
        // A hide already in progress is left running instead of being restarted.
        if (releaseHiding) return
        releaseHiding = true

        // Cancelling the show fade fires its cancel callback, which clears releaseShowing so the
        // next idle state can fade back in.
        releaseShowAnimator?.cancel()
        // Starting from the current alpha lets a half-done fade reverse smoothly: at alpha 0.6 the
        // button goes from 0.6 to 0 over 1000 ms.
        releaseHideAnimator = ObjectAnimator.ofFloat(mViewBinding.btnRelease, "alpha", mViewBinding.btnRelease.alpha, 0f)
        releaseHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                releaseHiding = false
            }

            override fun onAnimationCancel(animation: Animator) {
                releaseHiding = false
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        releaseHideAnimator?.duration = 1000
        releaseHideAnimator?.start()
    }

    // Fades the release button back in once scrolling has stopped
    private fun showReleaseButton() {
        // A show already in progress is left running instead of being restarted.
        if (releaseShowing) return
        releaseShowing = true

        // Cancelling the hide fade clears releaseHiding through its cancel callback.
        releaseHideAnimator?.cancel()
        releaseShowAnimator = ObjectAnimator.ofFloat(mViewBinding.btnRelease, "alpha", mViewBinding.btnRelease.alpha, 1f)
        releaseShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                releaseShowing = false
            }

            override fun onAnimationCancel(animation: Animator) {
                releaseShowing = false
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        releaseShowAnimator?.duration = 1000
        releaseShowAnimator?.start()
    }

    override fun onClick(v: View) {
        // A click whose id matches fg toggles the popup: a showing menu is dismissed, otherwise a
        // new one is built and shown.
        when (v.id) {
            R.id.fg -> {
                if (releaseMenu != null && releaseMenu!!.isShowing) {
                    releaseMenu!!.dismiss()
                } else {
                    showReleaseMenu()
                }
            }
            else -> {}
        }
    }

    /**
     * Swaps the button icon while the menu is open; the dismiss listener swaps it back however the
     * menu closes.
     */
    private fun showReleaseMenu() {
        mViewBinding.btnRelease.setImageResource(R.mipmap.ci)
        val bd = MediaPickerMenuLayout.inflate(layoutInflater)
        bd.menuAlbum.setOnClickListener(menuClickListener)
        bd.menuCamera.setOnClickListener(menuClickListener)
        bd.menuVideo.setOnClickListener(menuClickListener)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sizes; passing true makes the window
        // focusable so outside taps can dismiss it.
        releaseMenu = PopupWindow(bd.root, -2, -2, true)
        releaseMenu!!.setOnDismissListener {
            restoreReleaseIcon()
        }
        releaseMenu!!.isOutsideTouchable = true
        releaseMenu!!.isFocusable = true
        // Measuring with UNSPECIFIED gives the content's natural size before the window is shown,
        // which the offsets below need.
        bd.root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Place the menu centred above the release button
        val offsetX =
            -((bd.root.measuredWidth - SizeUtils.dp2px(67.0f)) / 2)
        // Example: a 401 px wide menu with 67 dp = 201 px gives offsetX -100, and a 300 px tall
        // menu with 87 dp = 261 px gives offsetY -561.
        val offsetY = -(bd.root.measuredHeight + SizeUtils.dp2px(87.0f))
        releaseMenu!!.showAsDropDown(mViewBinding.btnRelease, offsetX, offsetY, Gravity.TOP)
    }

    private val menuClickListener =
        View.OnClickListener { v -> onReleaseMenuClick(v) }

    private fun onReleaseMenuClick(view: View) {
        // Each menu entry opens its picker and then dismisses the menu, which also restores the
        // button icon.
        when (view.id) {
            R.id.uk -> {
                openAlbum()
                releaseMenu?.dismiss()
            }

            R.id.ul -> {
                openCamera2()
                releaseMenu?.dismiss()
            }

            R.id.uo -> {
                openVideoGallery()
                releaseMenu?.dismiss()
            }

            else -> {}
        }
    }

    private fun restoreReleaseIcon() {
        mViewBinding.btnRelease.setImageResource(R.mipmap.ch)
    }

    /**
     * Picked results go to openReleaseWithMedia; cancelling does nothing.
     */
    private fun openAlbum() {
        PictureHelper.openGallery4(requireContext(), 9, false, 2)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    openReleaseWithMedia(result)
                }

                override fun onCancel() {

                }
            })
    }


    /**
     * Restricts the gallery to videos, and like the other pickers hands the result to
     * openReleaseWithMedia.
     */
    private fun openVideoGallery() {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(ImageEngineFactory.create())
            .setLanguage(2)
            .forResult(object :
                OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>) {
                    openReleaseWithMedia(result)
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * Opens the camera for a still image; the captured result follows the same path as the gallery
     * picks.
     */
    private fun openCamera2() {
        PictureSelector.create(requireContext())
            .openCamera(SelectMimeType.ofImage())
            .setLanguage(2)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    openReleaseWithMedia(result)
                }

                override fun onCancel() {

                }


            })
    }

    private fun openReleaseWithMedia(medias: ArrayList<LocalMedia?>?) {
        // A null or empty selection opens nothing; otherwise the list is passed to RelDynActivity
        // under the key "LocalMediaList".
        if ((medias?.size ?: 0) <= 0) return
        navigate(RelDynActivity::class.java, Bundle().apply {
            putParcelableArrayList("LocalMediaList", medias)
        })
    }

}
