/*
 * Shows a user profile page, either another user's or the viewer's own, and lets the viewer
 * follow, chat, call, block, report and open photos, videos and private pictures. initViews reads
 * the user id from the intent and sets up the adapters and click routing. onResume asks
 * PersonalInfoVM for data each time the page returns to the front. The observers in initObservers
 * fill the views, rebuild the media banner, start a muted preview stream in ExoPlayer and run the
 * VIP guide animation. onDestroy releases the player, the timer, the posted animation callback and
 * the looping call-button animations those observers started.
 */
package app.lorletor.alsavik.ui

import app.active.JsonLogger
import app.home.adapter.ImageItemBinder as AlbumAdapter
import app.home.adapter.MediaPreviewAdapter
import app.home.adapter.PersonalGiftAdapter
import app.home.adapter.PrivatePictureAdapter
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.mvvm.vm.PersonalInfoVM
import app.lorletor.alsavik.mvvm.vm.PrivatePictureVM
import app.lorletor.alsavik.util.AppNavigator
import app.adapter.BaseRecyclerAdapter
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.VideoStreamBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog as MoreOptionsDialog
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import decoration.GridDividerDecoration as GridSpacingDecoration
import app.decoration.ListDividerDecoration
import app.decoration.PictureHelper
import app.decoration.setSingleClick
import app.ui.binding.VideoFrameBinding as BannerIndicatorItemBinding
import app.ui.binding.LockOverlayBinding
import app.ui.binding.UserProfileBinding
import app.ui.binding.VideoThumbBinding
import imageloader.ImageLoader
import java.util.ArrayList
import java.util.WeakHashMap
import android.view.ViewGroup
import function.ValueCallback
import app.ui.binding.VideoCoverBinding as AdapterItemPersonalInfoBannerBinding
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.youth.banner.adapter.BannerAdapter

/**
 * The activity is its own click listener: each clickable view is registered with setSingleClick in
 * initViews, and onClick tells them apart by comparing the view.
 */
class PersonalInfoUI : TransparentStatusBar2UI<UserProfileBinding>(), View.OnClickListener {
    /**
     * Created by the page observer only for stream type 1 when the stream is not yet viewed, and
     * started by PlaybackStateListener once playback is ready; cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var indicatorAdapter: MediaPreviewAdapter
    private lateinit var privatePictureAdapter: PrivatePictureAdapter
    private lateinit var giftAdapter: PersonalGiftAdapter
    private lateinit var albumAdapter: AlbumAdapter
    private lateinit var userId: String
    /**
     * Holds at most one player: every page emission that has a stream URL releases the previous
     * player before building a new one.
     */
    private var player: ExoPlayer? = null
    /**
     * The next VIP guide slide for vipAnimRunnable to start; clearVipAnim sets it to null so a
     * pending run does nothing.
     */
    private var vipAnimation: Animation? = null
    private val personalInfoVm: PersonalInfoVM by viewModels()
    private val privatePictureVm: PrivatePictureVM by viewModels()
    override fun initViews() {
        super.initViews()
        // A missing extra becomes "0", so userId is always set before isOwnProfile, the click
        // handlers or onResume read it.
        val id = intent.getStringExtra("key_id") ?: "0"
        userId = id
        // The map holds the viewed user id and is passed to JsonLogger.reportEvent.
        val obj = WeakHashMap<String, Any>()
        obj["userId"] = userId
        JsonLogger.reportEvent(0, obj)
        // On another user's profile, the bottom bar and follow button are shown and the large call
        // button starts its looping animation; on the viewer's own profile both are hidden.
        if (!isOwnProfile) {
            mViewBinding.bottomView.isVisible = true
            mViewBinding.ivFollow.isVisible = true
            animateCallButtons(mViewBinding.btnCallAnim, mViewBinding.iconCallLine3, mViewBinding.iconCallLine4)
        } else {
            mViewBinding.bottomView.isVisible = false
            mViewBinding.ivFollow.isVisible = false
        }
        // The indicator strip lists the same entries as the banner, including the intro video, so
        // a tap at index i maps to a banner item.
        indicatorAdapter = MediaPreviewAdapter()
        indicatorAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<BannerIndicatorItemBinding, ImagesBean> {
            override fun onItemClick(view: View, data: ImagesBean, i: Int, viewBinding: BannerIndicatorItemBinding) {
                mViewBinding.banner.start()
                // The banner is given the strip index plus one, after start() restarts its loop.
                mViewBinding.banner.setCurrentItem(i + 1)
            }
        })
        mViewBinding.indicatorRecyclerView.layoutManager = LinearLayoutManager(this@PersonalInfoUI, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.indicatorRecyclerView.adapter = indicatorAdapter
        mViewBinding.indicatorRecyclerView.addItemDecoration(ListDividerDecoration().setDividerSizeDp(6f))
        privatePictureAdapter = PrivatePictureAdapter()
        privatePictureAdapter.setItemClickListener(PersonalPictureItemListener())
        privatePictureAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<LockOverlayBinding, PrivatePictureBean.PrivatePicture> {
            override fun onItemClick(view: View, data: PrivatePictureBean.PrivatePicture, i: Int, viewBinding: LockOverlayBinding) {
                openPrivatePictureViewer(i)
            }
        })
        mViewBinding.rvPrivatePicture.adapter = privatePictureAdapter
        mViewBinding.rvPrivatePicture.layoutManager = LinearLayoutManager(this@PersonalInfoUI, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.rvPrivatePicture.addItemDecoration(ListDividerDecoration().setDividerSizeDp(8f))
        // The config result arrives on configLiveData, and UnlockPriceUpdater copies its unlock
        // price into application-wide state.
        privatePictureVm.loadConfig()
        albumAdapter = AlbumAdapter()
        albumAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<VideoThumbBinding, ImagesBean> {
            override fun onItemClick(view: View, data: ImagesBean, i: Int, viewBinding: VideoThumbBinding) {
                if (data.isVideo) {
                    // Video entries must carry a resourcePath, or the !! throws.
                    AppNavigator.openVideoPreview(this@PersonalInfoUI, data.resourcePath!!)
                } else {
                    var isExistsVideo = false
                    // The preview list holds only photos, as LocalMedia paths in adapter order;
                    // isExistsVideo records whether any video was skipped.
                    val localMediaList = ArrayList(albumAdapter.items!!.flatMap { bean ->
                        if (bean.isVideo) {
                            isExistsVideo = true
                            emptyList()
                        } else {
                            listOf(LocalMedia().apply { setPath(bean.image) })
                        }
                    })
                    // video entries have no preview picture, so the index shifts by the videos before it
                    val clickPosition = if (isExistsVideo) i - albumAdapter.items!!.take(i).count { bean -> bean.isVideo } else i
                    // With items [video, photo A, photo B], tapping photo B (i = 2) gives
                    // clickPosition 2 - 1 = 1, which is B's place in localMediaList.
                    PictureHelper.openPreview2(this@PersonalInfoUI, localMediaList, 2, clickPosition)
                }
            }
        })
        mViewBinding.albumRecyclerView.layoutManager = LinearLayoutManager(this@PersonalInfoUI, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.albumRecyclerView.adapter = albumAdapter
        mViewBinding.albumRecyclerView.addItemDecoration(ListDividerDecoration().setDividerSizeDp(8f))
        giftAdapter = PersonalGiftAdapter()
        // Gifts are laid out in a grid five columns wide.
        mViewBinding.giftRecyclerView.layoutManager = GridLayoutManager(this@PersonalInfoUI, 5)
        mViewBinding.giftRecyclerView.adapter = giftAdapter
        mViewBinding.giftRecyclerView.addItemDecoration(GridSpacingDecoration().setSpacing(8f, 4f))
        // Each of these views reaches onClick through setSingleClick with this activity as the
        // listener.
        mViewBinding.ivBack.setSingleClick(this)
        mViewBinding.cardplay.setSingleClick(this@PersonalInfoUI)
        mViewBinding.ivMore.setSingleClick(this)
        mViewBinding.tvUserId.setSingleClick(this)
        mViewBinding.tvMomentsMore.setSingleClick(this)
        mViewBinding.ivFollow.setSingleClick(this@PersonalInfoUI)
        mViewBinding.ivChat.setSingleClick(this@PersonalInfoUI)
        mViewBinding.btnCall.setSingleClick(this)
        mViewBinding.vipGuide.setSingleClick(this)
        mViewBinding.clPrivatePicture.setSingleClick(this@PersonalInfoUI)
    }

    /**
     * Compares the intent id with the logged-in user's id as strings, so it needs initViews to
     * have set userId first.
     */
    private val isOwnProfile: Boolean
        private get() {
            return userId == MyApplication.getCurrentUser().id.toString()
        }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(personalInfoVm)
        // A successful VIP purchase hides the guide, stops its animation and switches the call
        // price to the VIP price, if page data has already loaded.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(
            this,
            Observer { aBoolean ->
                if (aBoolean) {
                    mViewBinding.vipGuide.isVisible = false
                    val userBean: OtherUserBean.DataBean? = personalInfoVm.mPageLiveData.value
                    clearVipAnim()
                    if (userBean != null) {
                        mViewBinding.tvCallPrice.text = userBean.user!!.videoCallVipPrice.toString() + getString(R.string.a8m)
                    }
                }
            })
        // Fires on every getData call, which onResume makes, so the whole page, the banner and the
        // player are rebuilt each time the activity resumes.
        personalInfoVm.mPageLiveData.observe(this) {
            if (it?.user == null) {
                return@observe
            }
            // Private pictures are requested only once the page data supplies the user id.
            privatePictureVm.loadPrivatePicture(userId = it.user!!.id)
            val user = it.user!!
            // The intro video, when present, becomes the first banner entry and the user's images
            // follow it.
            val bannerList: MutableList<ImagesBean> = mutableListOf()
            if (!it.user?.videoIntro.isNullOrEmpty()) {
                val videoBean = ImagesBean().apply {
                    setVideo(1)
                    setLargeImage("")
                    setResourcePath(it.user?.videoIntro)
                }
                bannerList.add(videoBean)
            }
            // The banner and indicator are rebuilt only when the page has images; a profile with
            // only an intro video leaves the banner as it was.
            if (!it.images.isNullOrEmpty()) {
                bannerList.addAll(it.images!!)
                updateBanner(bannerList)
            }
            ImageLoader.loadCircleUrl(this, user.avatar, mViewBinding.ivAvatar, R.mipmap.ao)
            if (!TextUtils.isEmpty(it.anchorVideoStreamUrl)) {
                // The old player is released before being replaced, so a resume never leaves two
                // players decoding.
                player?.release()
                player = ExoPlayer.Builder(this).build()
                val exoplayer: ExoPlayer = player!!
                // Playback is muted and plays the stream once, with no on-screen controls.
                exoplayer.setVolume(0f)
                exoplayer.repeatMode = Player.REPEAT_MODE_OFF
                mViewBinding.playerView.useController = false
                mViewBinding.loadview.isVisible = true
                // For stream type 1 only, the small call button's animation is cleared and
                // restarted. Then the cover and button are shown at once if the stream was already
                // viewed; otherwise they wait for VideoCoverTimer.
                if (it.videoStreamType == 1) {
                    clearAnimations(mViewBinding.btnCallsmall, mViewBinding.iconCallLine1, mViewBinding.iconCallLine2)
                    mViewBinding.btnCallsmall.let { imgBtnCall ->
                        animateCallButtons(imgBtnCall, mViewBinding.iconCallLine1, mViewBinding.iconCallLine2)
                    }
                    if (it.anchorVideoStreamViewed) {
                        mViewBinding.videoCover.isVisible = true
                        mViewBinding.btnCallsmall.isVisible = true
                    } else {
                        // Any earlier timer is cancelled before a new one is made, so only the
                        // newest timer can later show the cover.
                        countDownTimer?.cancel()
                        countDownTimer = VideoCoverTimer(this)
                    }
                }
                // Adds the listener that hides the loading view and starts the countdown once the
                // player is ready.
                exoplayer.addListener(PlaybackStateListener(this))
                mViewBinding.cardplay.isVisible = true
                mViewBinding.playerView.player = exoplayer
                val mediaItem = MediaItem.fromUri(it.anchorVideoStreamUrl!!)
                exoplayer.setMediaItem(mediaItem)
                // playWhenReady is set before prepare, so playback starts as soon as the stream
                // has buffered.
                exoplayer.playWhenReady = true
                exoplayer.prepare()
            }
            mViewBinding.tvNickName.text = user.nickname
            mViewBinding.tvUserId.text = user.cuteId.toString()
            mViewBinding.tvFansNum.text = user.fansCount.toString()
            // Only the exact value "F" takes the first label and icon; any other value, null
            // included, takes the second.
            if (user.gender == "F") {
                val drawable = getDrawable(R.mipmap.fz)
                mViewBinding.tvGender.text = getText(R.string.a60)
                mViewBinding.tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else {
                mViewBinding.tvGender.text = getText(R.string.a88)
                val drawable = getDrawable(R.mipmap.g0)
                mViewBinding.tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            }
            if (user.liked == 1) {
                mViewBinding.ivFollow.setImageResource(R.mipmap.fy)
            } else {
                mViewBinding.ivFollow.setImageResource(R.mipmap.fx)
            }
            mViewBinding.tvAge.text = user.age.toString()
            val regionId = user.getRectRegionIv(this@PersonalInfoUI)
            ImageLoader.loadCircleRes(this, regionId, mViewBinding.ivCity, 0, false)
            mViewBinding.tvCity.text = user.region.toString()
            // Three online states: active and in a call, active and not in a call, and not active.
            if (user.active == 1) {
                if (user.inCall == 1) {
                    mViewBinding.onlineView.setBackgroundResource(R.drawable.uf)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.d)
                } else {
                    mViewBinding.onlineView.setBackgroundResource(R.drawable.tk)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.a0)
                }
            } else {
                mViewBinding.tvOnlineStatus.text = getString(R.string.z)
                mViewBinding.onlineView.setBackgroundResource(R.drawable.tv)
            }
            if (user.intro.isNullOrEmpty()) {
                mViewBinding.tvUserDesc.isVisible = false
            } else {
                mViewBinding.tvUserDesc.text = user.intro
                mViewBinding.tvUserDesc.isVisible = true
            }
            //设置用户身高
            if (user.height > 0) {
                // A height of 170 shows "170cm"; zero or a negative value falls back to the fixed
                // "165cm". Weight below works the same way with "60kg".
                mViewBinding.tvHeight.text = "${user.height}cm"
            } else {
                mViewBinding.tvHeight.text = "165cm"
            }
            mViewBinding.tvHeight.isVisible = true

            if (user.weight > 0) {
                mViewBinding.tvWeight.text = "${user.weight}kg"
            } else {
                mViewBinding.tvWeight.text = "60kg"
            }
            mViewBinding.tvWeight.isVisible = true

            if (user.job.isNullOrEmpty()) {
                mViewBinding.tvOccupation.isVisible = false
            } else {
                mViewBinding.tvOccupation.text = user.job
                mViewBinding.tvOccupation.isVisible = true
            }
            // A missing relationship shows a string resource instead of hiding the view, so this
            // row is always visible.
            if (user.relationship.isNullOrEmpty()) {
                mViewBinding.tvRelationshipStatus.text = getString(R.string.a7)
            } else {
                mViewBinding.tvRelationshipStatus.text = user.relationship
            }
            mViewBinding.tvRelationshipStatus.isVisible = true
            if (user.tags.isNullOrEmpty()) {
                mViewBinding.tvInterest.isVisible = false
            } else {
                mViewBinding.tvInterest.text = user.tags
                mViewBinding.tvInterest.isVisible = true
            }
            // The viewer's VIP status, not the profile owner's, picks which price is shown and
            // whether the guide appears.
            if (MyApplication.getCurrentUser().isVip()) {
                mViewBinding.tvCallPrice.text = "VIP" + user.videoCallVipPrice + getString(R.string.a8m)
                mViewBinding.vipGuide.isVisible = false
            } else {
                mViewBinding.tvCallPrice.text = user.videoCallPrice.toString() + getString(R.string.a8m)
                mViewBinding.tvVipCallPrice.text = user.videoCallVipPrice.toString() + getString(R.string.a8m)
                mViewBinding.vipGuide.isVisible = true
                // Before the first layout these widths are 0, so each view is measured
                // unconstrained to get its natural width for the slide distance.
                var width = mViewBinding.vipGuide.width
                var width2 = mViewBinding.ivVipAnim.width
                if (width <= 0) {
                    mViewBinding.vipGuide.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED)
                    width = mViewBinding.vipGuide.measuredWidth
                }
                if (width2 <= 0) {
                    mViewBinding.ivVipAnim.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED)
                    width2 = mViewBinding.ivVipAnim.measuredWidth
                }
                startVipGuideAnim(width2, width)
            }
            // The guide is hidden on the viewer's own profile after the branch above may have
            // shown it.
            if (isOwnProfile) {
                mViewBinding.vipGuide.isVisible = false
            }
        }
        // An empty or null image list hides the whole view2 block instead of showing an empty
        // list.
        personalInfoVm.mPostImageListLiveData.observe(this) {
            if (it?.images.isNullOrEmpty()) {
                mViewBinding.view2.isVisible = false
            } else {
                albumAdapter.setItems(it!!.images)
                mViewBinding.view2.isVisible = true
            }
        }
        // The private-picture section is shown only when the list is not empty.
        privatePictureVm.privatePictureLiveData.observe(this) {
            if (it?.list.isNullOrEmpty()) {
                mViewBinding.clPrivatePicture.isVisible = false
            } else {
                mViewBinding.clPrivatePicture.isVisible = true
                privatePictureAdapter.setItems(it!!.list!!.toMutableList())
            }
        }
        // The gift block view4 is hidden when the list is empty or null.
        personalInfoVm.mGiftListLiveData.observe(this) {
            if (it?.list.isNullOrEmpty()) {
                mViewBinding.view4.isVisible = false
            } else {
                giftAdapter.setItems(it!!.list?.toMutableList())
                mViewBinding.view4.isVisible = true
            }
        }
        // On success, the cached page data is changed in place (fans count plus one, liked = 1) so
        // the next ivFollow tap chooses unfollow. For example, 12 fans become 13. On failure, the
        // server message is shown.
        personalInfoVm.mFollowLiveData.observe(this) {
            if (it.isSuccess) {
                var fansCount = personalInfoVm.mPageLiveData.value?.user?.fansCount ?: 0
                personalInfoVm.mPageLiveData.value?.user?.fansCount = (++fansCount)
                personalInfoVm.mPageLiveData.value?.user?.liked = 1
                mViewBinding.tvFansNum.text = fansCount.toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.fy)
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
        // This mirrors the follow observer: fans count minus one and liked = 0, so the next tap
        // follows again.
        personalInfoVm.mUnfollowLiveData.observe(this) {
            if (it.isSuccess) {
                var fansCount = personalInfoVm.mPageLiveData.value?.user?.fansCount ?: 0
                personalInfoVm.mPageLiveData.value?.user?.fansCount = (--fansCount)
                personalInfoVm.mPageLiveData.value?.user?.liked = 0
                mViewBinding.tvFansNum.text = fansCount.toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.fx)
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
        // Each config emission overwrites the application-wide unlock price.
        privatePictureVm.configLiveData.observe(this@PersonalInfoUI) { UnlockPriceUpdater.invoke(it) }
    }

    /**
     * The banner and the indicator receive all entries, but mList, which feeds the photo
     * previewer, holds only non-video entries.
     */
    private fun updateBanner(images: List<ImagesBean>) {
        val mList = ArrayList(images.flatMap { bean ->
            if (bean.isVideo) {
                emptyList()
            } else {
                listOf(LocalMedia().apply { setPath(bean.image) })
            }
        })
        // The indicator gets a fresh copy of the full list, so its positions line up with banner
        // positions.
        indicatorAdapter.setItems(images.toMutableList())
        val adapter = ImageBannerAdapter(images, this@PersonalInfoUI)
        adapter.setOnBannerListener(OnBannerListener<ImagesBean> { data, position ->
            if (data.isVideo) {
                AppNavigator.openVideoPreview(this@PersonalInfoUI, data.resourcePath!!)
            } else {
                // Banner positions count video entries, while mList does not, so each video before
                // the tapped one shifts its position down by one.
                PictureHelper.openPreview2(this@PersonalInfoUI, mList, 2, position - images.take(position).count { it.isVideo })
            }
        })
        val banner = mViewBinding.banner
        // The banner auto-loops every 2000 ms and follows this activity's lifecycle through
        // addBannerLifecycleObserver.
        banner.isAutoLoop(true)
        banner.setLoopTime(2000)
        banner.setIndicator(CircleIndicator(this@PersonalInfoUI), true)
        banner.setIndicatorGravity(1)
        banner.addBannerLifecycleObserver(this@PersonalInfoUI)
        banner.setAdapter(adapter)
        // Keeps the indicator strip in step with the banner by selecting and scrolling to the page
        // shown.
        mViewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The strip is redrawn only when the selection really changes, which avoids a full
            // notify on repeated callbacks.
            override fun onPageSelected(position: Int) {
                if (position != indicatorAdapter.getSelectedPosition()) {
                    indicatorAdapter.setSelectedPosition(position)
                    indicatorAdapter.notifyDataSetChanged()
                    mViewBinding.indicatorRecyclerView.scrollToPosition(position)
                }
            }
        })
    }

    /**
     * Each branch reads the latest cached page data, so most actions use defaults such as 0 or
     * empty text until the first load arrives.
     */
    override fun onClick(v: View) {
        if (v == mViewBinding.ivBack) finish()
        else if (v === mViewBinding.cardplay) {
            val videoBean = VideoStreamBean()
            // Every field falls back to 0 or an empty string when the page data or user is
            // missing.
            videoBean.userId = personalInfoVm.mPageLiveData.value?.user?.id ?: 0L
            videoBean.avatar = personalInfoVm.mPageLiveData.value?.user?.avatar ?: ""
            videoBean.nickname = personalInfoVm.mPageLiveData.value?.user?.nickname ?: ""
            videoBean.age = personalInfoVm.mPageLiveData.value?.user?.age ?: 0
            videoBean.isFollow = personalInfoVm.mPageLiveData.value?.user?.liked ?: 0
            videoBean.region = personalInfoVm.mPageLiveData.value?.user?.region ?: ""
            videoBean.url = personalInfoVm.mPageLiveData.value?.anchorVideoStreamUrl ?: ""
            VideoCallActivity.startVideoStreamCall(this, videoBean.userId, videoBean, 1)
        } else if (v === mViewBinding.ivChat) {
            AppNavigator.openIm(this, personalInfoVm.mPageLiveData.value?.user?.imUsername)
        } else if (v === mViewBinding.vipGuide) {
            // A true level1 flag in the user config opens the VIP dialog inside this screen; any
            // other value, null included, opens the separate VIP page.
            if (MyApplication.getInstance().userConfig?.data?.level1 == true) {
                val vipDialog = VipDialog("from=myTab")
                vipDialog.show(supportFragmentManager, VipDialog::class.java.simpleName)
            } else {
                AppNavigator.openVip(this@PersonalInfoUI, "from=myTab")
            }
        } else if (v === mViewBinding.btnCall) {
            val userBean = personalInfoVm.mPageLiveData.value?.user ?: return
            // The call needs the loaded user. Before page data arrives, the tap does nothing.
            VideoCallActivity.startUserCall(this, userBean?.id ?: 0L, userBean!!, 1)
        } else if (v === mViewBinding.ivFollow) {
            // The cached liked flag picks the action: 1 unfollows and any other value follows. The
            // follow observers then flip the flag after a success.
            if (personalInfoVm.mPageLiveData.value?.user?.liked == 1) {
                personalInfoVm.follow(false, userId)
            } else {
                personalInfoVm.follow(true, userId)
            }
        } else if (v === mViewBinding.ivMore) {
            // Custom items are set only on the viewer's own profile; otherwise the dialog shows
            // its own items.
            val dialog = MoreOptionsDialog(this)
            if (isOwnProfile) {
                dialog.setItems(listOf(getString(R.string.a5o)))
            }
            dialog.setItemClickListener { _, _, position ->
                if (position == 0) {
                    if (isOwnProfile) {
                        AppNavigator.openEditInfo(this@PersonalInfoUI)
                    } else {
                        personalInfoVm.addBlacklist(userId)
                    }
                } else if (position == 1) {
                    AppNavigator.openAnonReport(this@PersonalInfoUI, userId.toLong())
                }
            }
            dialog.show()
        } else if (v === mViewBinding.tvUserId) {
            // Copies the displayed id text, not userId, to the clipboard.
            com.blankj.utilcode.util.ClipboardUtils.copyText("duome_id", mViewBinding.tvUserId.text.toString())
            ToastUtils.showShort(getString(R.string.i))
        } else if (v === mViewBinding.tvMomentsMore) {
            AppNavigator.openMyDynamic(this, userId.toLong())
        } else if (v === mViewBinding.clPrivatePicture) {
            // Tapping the section header opens the viewer at the first picture.
            openPrivatePictureViewer(0)
        }
    }

    /**
     * The timer is cancelled and the VIP callback removed before the binding is torn down, so
     * neither touches views after destroy.
     */
    override fun onDestroy() {
        mViewBinding.indicatorRecyclerView.adapter = null
        mViewBinding.albumRecyclerView.adapter = null
        mViewBinding.giftRecyclerView.adapter = null
        countDownTimer?.cancel()
        clearVipAnim()
        // The player is detached from the view before it is released.
        mViewBinding.playerView.player = null
        player?.release()
        player = null
        clearAnimations(mViewBinding.btnCallsmall, mViewBinding.iconCallLine1, mViewBinding.iconCallLine2)
        clearAnimations(mViewBinding.btnCallAnim, mViewBinding.iconCallLine3, mViewBinding.iconCallLine4)
        super.onDestroy()
    }

    /**
     * Runs an endless cycle: the button rotates for 600 ms, then callLine1 fades in for 300 ms,
     * then callLine2 fades in for 300 ms, and the rotation starts again. The listener classes
     * below pass control from one step to the next.
     */
    private fun animateCallButtons(callButton: View, callLine1: View, callLine2: View) {
        // Returns at once while the button still has an animation attached, so repeated calls do
        // not start a second cycle.
        if (callButton.animation != null) return
        val rotateAnim = RotateAnimation(-10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 600
        }
        val fadeOut = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }
        rotateAnim.setAnimationListener(FadeOutListener(callLine1, callLine2, fadeOut))
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }
        fadeOut.setAnimationListener(FadeInAnimationListener(callLine1, callLine2, fadeIn))
        fadeIn.setAnimationListener(RotateAnimationListener(callLine2, callButton, rotateAnim))
        // Any old animation is cleared before the new rotation starts, which begins the cycle.
        callButton.clearAnimation()
        callButton.startAnimation(rotateAnim)
    }

    /**
     * Data is reloaded on every resume, so changes made on other screens, such as the edit page,
     * appear when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        personalInfoVm.getData(userId)
    }

    /**
     * Does nothing until page data holds the owner's id. Otherwise it passes the current
     * private-picture data, which may still be null, and the start index.
     */
    private fun openPrivatePictureViewer(currentIndex: Int) {
        personalInfoVm.mPageLiveData.value?.user?.id?.let { ownerUserId ->
            AppNavigator.openPrivatePictures(
                this,
                privatePictureVm.privatePictureLiveData.value,
                ownerUserId,
                currentIndex
            )
        }
    }

    /**
     * Each call builds a new slide across the guide and schedules it 3 s later. The slide's end
     * calls this method again, so the slide repeats every 3.5 s until clearVipAnim runs.
     */
    private fun startVipGuideAnim(animViewWidth: Int, guideWidth: Int) {
        mViewBinding.ivVipAnim.clearAnimation()

        // The slide ends 20 px before the guide's right edge: with a guide 300 px wide and an icon
        // 40 px wide, it moves 300 - 40 - 20 = 240 px.
        vipAnimation = TranslateAnimation(
            0f,
            (guideWidth - animViewWidth - 20).toFloat(),
            0f,
            0f
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    mViewBinding.ivVipAnim.isVisible = true
                }

                // Hides the icon between slides; it reappears when the next slide starts.
                override fun onAnimationEnd(animation: Animation) {
                    com.blankj.utilcode.util.LogUtils.d("onAnimationEnd")
                    startVipGuideAnim(animViewWidth, guideWidth)
                    mViewBinding.ivVipAnim.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // The callback is removed before posting, so at most one delayed start is ever queued on
        // vipGuide.
        mViewBinding.vipGuide.removeCallbacks(vipAnimRunnable)
        mViewBinding.vipGuide.postDelayed(vipAnimRunnable, 3000)
    }

    /**
     * Reads vipAnimation when it runs, not when it is posted, so a cleared animation is never
     * started.
     */
    private val vipAnimRunnable = Runnable {
        vipAnimation?.let {
            mViewBinding.ivVipAnim.startAnimation(it)
        }
    }

    /**
     * Stops the slide loop three ways: the animation is set to null, the running animation is
     * cleared and the queued callback is removed.
     */
    private fun clearVipAnim() {
        vipAnimation = null
        mViewBinding.ivVipAnim.clearAnimation()
        mViewBinding.vipGuide.removeCallbacks(vipAnimRunnable)
    }

    /**
     * Null views are skipped.
     */
    private fun clearAnimations(vararg views: View?) {
        views.forEach { it?.clearAnimation() }
    }


    /**
     * Attached to the first fade. It shows view1 as that fade starts, then runs fadeAnimation on
     * view2 when the fade ends.
     */
    class FadeInAnimationListener(
        private val view1: View,
        private val view2: View,
        private val fadeAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.VISIBLE // 显示第一个View
            view2.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            view2.startAnimation(fadeAnimation) // 启动第二个View的动画
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Attached to the rotation. At the start both lines are hidden and view1's animation is
     * cleared; at the end view1 runs fadeAnimation.
     */
    class FadeOutListener(
        private val view1: View,
        private val view2: View,
        private val fadeAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.GONE
            view2.visibility = View.GONE
            view1.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            view1.startAnimation(fadeAnimation) // 启动第一个View的动画
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Attached to the second fade. At its start view1, the second line, is shown and the button's
     * animation is cleared; at its end the button runs the rotation again, which closes the loop.
     */
    class RotateAnimationListener(
        private val view1: View,
        private val view2: View,
        private val rotateAnimation: RotateAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.VISIBLE // Show the first View
            view2.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            view2.startAnimation(rotateAnimation) // Rotate the second View
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Builds banner pages from ImagesBean entries and uses uiClass for the layout inflater and the
     * data component.
     */
    class ImageBannerAdapter(data: List<ImagesBean>, val uiClass: PersonalInfoUI): BannerAdapter<ImagesBean, BaseRecyclerAdapter.BindingViewHolder<*>>(data)  {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int) : BaseRecyclerAdapter.BindingViewHolder<*> {
            val binding = AdapterItemPersonalInfoBannerBinding.inflate(uiClass.layoutInflater)
            // The binding is inflated without a parent, so its root gets no layout params; each
            // page is set to fill the banner explicitly.
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return BaseRecyclerAdapter.BindingViewHolder(binding)
        }

        override fun onBindView(holder: BaseRecyclerAdapter.BindingViewHolder<*>, data: ImagesBean, position: Int, count: Int) {
            val binding = holder.binding as  AdapterItemPersonalInfoBannerBinding
            var finalPath = data.image
            // For a video, the clip is preloaded through the data component and the cover image
            // path is derived from the clip path.
            if (data.isVideo) {
                // 预加载视频，封面使用视频对应的截图
                MyApplication.getDataComponent(uiClass)!!.preload(data.resourcePath, 10)
                // For example, "clip.mp4" becomes "clip_snapshot.webp"; every ".mp4" in the path
                // is replaced, and a path without one is left unchanged.
                finalPath = data.resourcePath!!.replace(".mp4", "_snapshot.webp")
            }
            binding.defaultImageView.loadImageWithPlaceholder(finalPath, R.mipmap.ed)
            binding.ivVideoPlay.visibility = if (data.isVideo) View.VISIBLE else View.GONE
        }
    }

    class PersonalPictureItemListener : BaseRecyclerAdapter.ItemClickListener<LockOverlayBinding, PrivatePictureBean.PrivatePicture> {
        override fun onItemClick(view: View, data: PrivatePictureBean.PrivatePicture, position: Int, binding: LockOverlayBinding) {

        }
    }

    /**
     * 倒计时结束后显示视频封面和通话按钮
     */
    class VideoCoverTimer(val uiClass: PersonalInfoUI): CountDownTimer(15 * 1000,
        1 * 1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
        }
        /**
         * start() is called by PlaybackStateListener each time the player reaches the ready state,
         * so the cover and call button appear 15 s after the latest ready event.
         */
        override fun onFinish() {
            uiClass.mViewBinding.videoCover.visibility = View.VISIBLE
            uiClass.mViewBinding.btnCallsmall.visibility = View.VISIBLE
        }
    }

    /**
     * One instance is added to each new player, and it holds the activity so it can reach the
     * timer and the loading view.
     */
    class PlaybackStateListener(val uiClass: PersonalInfoUI) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Only the ready state matters here: it starts the countdown, if one was created, and
            // hides the loading view.
            if (playbackState == Player.STATE_READY) {
                uiClass.countDownTimer?.start()
                uiClass.mViewBinding.loadview.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the private-picture unlock price from each config into application-wide state, where
     * other code can read it.
     */
    object  UnlockPriceUpdater : ValueCallback<PrivatePictureConfigBean> {
        override fun invoke(data: PrivatePictureConfigBean) {
            MyApplication.defaultPriority = data.unlockGoldPrice
        }
    }
}
