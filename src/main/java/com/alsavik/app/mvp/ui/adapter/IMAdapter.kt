/*
 * Binds a chat conversation's IMMessage list to RecyclerView rows, picking a layout per message
 * and filling it by message type and direction. getItemViewType maps each message's type to a
 * private view-type code. For custom messages it uses the GiftAttachment type instead.
 * onCreateViewHolder turns that code into a layout, and convert fills the holder in a fixed order:
 * the timestamp rule against the previous message, then an incoming or outgoing branch, then the
 * server callback note. Every tappable view reports to the single listener kept in
 * itemChildClickListener, passing this adapter, the view and the row's layout position read at tap
 * time. The tipAnimationEnabled flag, set from outside, decides during binding whether invite rows
 * blink and accept taps, and onViewRecycled stops that blink when a holder is reused.
 */
package com.alsavik.app.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.BaseRecyclerAdapter
import app.base.ImageLoader
import app.ui.binding.VideoFrameBinding
import app.decoration.ListDividerDecoration
import app.decoration.PictureHelper
import app.decoration.setSingleClick
import app.home.adapter.MediaPreviewAdapter
import imageloader.ImageLoader as ImageLoaderUtils
import app.util.AccountUtils
import app.util.AppLog
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.StringUtils

import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.view.DefaultImageView

import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.view.HeadRadiuImageView
import com.alsavik.app.utils.MediaUtils
import com.alsavik.app.utils.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The constructor makes a3k the default row layout, and onCreateViewHolder also uses it for text
 * and fallback rows. Holders are reused across messages, so any view state a bind changes stays on
 * the holder until a later bind sets it again.
 */
class IMAdapter  : BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.a3k) {

       /**
        * These view-type codes are returned by getItemViewType and matched in onCreateViewHolder,
        * so each value must stay unique. If two kinds shared a value, they would be sent to the
        * same layout branch.
        */
       private val viewTypeText = 1
       private val viewTypeImage = 2
       private val viewTypeVoice = 3
       private val viewTypeTip = 10
       private val viewTypeCustomGift = 4
       private val viewTypeCustomCall = 5
       /**
        * Chosen for a custom message whose attachment or attachment data is null, or whose type is
        * not 1, 2, -2 or 3. It inflates the same layout as plain text.
        */
       private val viewTypeTextFallback = 6
       private val viewTypeCustomUserInfo = 7
       private val viewTypeCustomAnchorInvite = 8
       /**
        * The override below does not call super, so the base class never receives this listener.
        * Child taps reach it only through the setSingleClick handlers that convert attaches.
        */
       private var itemChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null
       /**
        * Read only while binding type-3 custom rows. It starts as true.
        */
       private var tipAnimationEnabled = true
       /**
        * Only stores the listener. Handlers are attached per view in convert and look this field
        * up when tapped, so a listener set after binding is still reached.
        */
       override fun setOnItemChildClickListener(listener: BaseQuickAdapter.OnItemChildClickListener) {
           this.itemChildClickListener = listener
       }
       /**
        * Stops any blink started by startBlinkAnimation before the holder is reused; the animation
        * repeats forever and would keep running on a view now showing another message. The safe
        * call covers holders whose layout lacks a9j.
        */
       override fun onViewRecycled(holder: BaseViewHolder) {
           super.onViewRecycled(holder)
           val tvTip = holder.getView<View>(R.id.a9j)
           tvTip?.clearAnimation()
       }
       /**
        * Only changes the flag. Rows already bound keep their blink and button state until they
        * are bound again.
        */
       fun setTipAnimationEnabled(tipAnimationEnabled: Boolean) {
           this.tipAnimationEnabled = tipAnimationEnabled
       }
       /**
        * Fades the view from 20% to full opacity over one second, then back, repeating forever.
        * Clearing first keeps repeated binds of the same holder from stacking animations on it.
        */
       fun startBlinkAnimation(tvTip: View) {
           val animator: Animation = AlphaAnimation(0.2f, 1.0f)
           animator.duration = 1000
           animator.repeatCount = Animation.INFINITE
           animator.repeatMode = Animation.REVERSE
           tvTip.clearAnimation()
           tvTip.startAnimation(animator)
       }
       /**
        * Adapter positions include header rows, so the header count is removed before indexing
        * data. A position outside data, or a null entry, falls back to the base class's type.
        * Custom messages are sorted by GiftAttachment type: for example, type -2 gives
        * viewTypeCustomUserInfo. A null attachment, null data or any other type gives
        * viewTypeTextFallback.
        */
       override fun getItemViewType(position: Int): Int {
           val pos = position - headerLayoutCount
           if (data.size <= pos || pos < 0 || data[pos] == null) {
               return super.getItemViewType(pos)
           }
           return when (data[pos].msgType) {
               MsgTypeEnum.text -> {
                   viewTypeText
               }
               MsgTypeEnum.image -> {
                   viewTypeImage
               }
               MsgTypeEnum.audio -> {
                   viewTypeVoice
               }
               MsgTypeEnum.tip -> {
                   viewTypeTip
               }
               MsgTypeEnum.custom -> {
                   if (data[pos].attachment == null) {
                       viewTypeTextFallback
                   } else {
                       // Every custom message in data is expected to carry a GiftAttachment; an
                       // attachment of another class fails this cast.
                       val attachment = data[pos].attachment as GiftAttachment
                       if (attachment.data == null) {
                           viewTypeTextFallback
                       } else {
                           when (attachment.type) {
                               1 -> {
                                   viewTypeCustomGift
                               }
                               2 -> {
                                   viewTypeCustomCall
                               }
                               -2 -> {
                                   viewTypeCustomUserInfo
                               }
                               3 -> {
                                   viewTypeCustomAnchorInvite
                               }
                               else -> {
                                   viewTypeTextFallback
                               }
                           }
                       }
                   }
               }
               else -> {
                   super.getItemViewType(pos)
               }
           }
       }
       /**
        * The known view types are built here without calling super. So mContext and
        * mLayoutInflater, which convert and the holder creation rely on, are taken from the parent
        * first. Codes not listed go to the base class.
        */
       override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
           mContext = parent.context
           mLayoutInflater = LayoutInflater.from(mContext)
           return when (viewType) {
               viewTypeText -> {
                   createBaseViewHolder(parent, R.layout.a3k)
               }
               viewTypeImage -> {
                   createBaseViewHolder(parent, R.layout.a3j)
               }
               viewTypeVoice -> {
                   createBaseViewHolder(parent, R.layout.a3m)
               }
               viewTypeTip -> {
                   createBaseViewHolder(parent, R.layout.a3l)
               }
               viewTypeCustomGift -> {
                   createBaseViewHolder(parent, R.layout.a3g)
               }
               viewTypeCustomCall -> {
                   createBaseViewHolder(parent, R.layout.a3f)
               }
               viewTypeCustomUserInfo -> {
                   createBaseViewHolder(parent, R.layout.ai)
               }
               viewTypeTextFallback -> {
                   createBaseViewHolder(parent, R.layout.a3k)
               }
               viewTypeCustomAnchorInvite -> {
                   createBaseViewHolder(parent, R.layout.ba)
               }
               else -> {
                   super.onCreateViewHolder(parent, viewType)
               }
           }
       }
       /**
        * Fills one row. It looks up all views once, and those absent from the current layout come
        * back null, which is why several are used with safe calls. Then it sets the timestamp and
        * hides the translate icon by default. Tip rows get only their text. Other rows split by
        * direction into a left (incoming) and right (outgoing) branch, each split again by message
        * type, and finish with the callback note.
        */
       override fun convert(helper: BaseViewHolder, item: IMMessage) {
           val tvIMTime = helper.getView<TextView>(R.id.a7c)
           val ivHeaderLeft = helper.getView<HeadRadiuImageView>(R.id.gk)
           val ivHeaderLeftRegion = helper.getView<CircleImageView>(R.id.gl)
           val llLeftInfo = helper.getView<LinearLayout>(R.id.t2)
           val tvMsgLeft = helper.getView<TextView>(R.id.a75)
           val ivImgLeft = helper.getView<DefaultImageView>(R.id.pl)
           val llVoiceLeft = helper.getView<LinearLayout>(R.id.t_)
           val tvVoiceLeft = helper.getView<TextView>(R.id.a78)
           val tvGiftNameLeft = helper.getView<TextView>(R.id.a77)
           val tvGiftValueLeft = helper.getView<TextView>(R.id.a76)
           val imgGiftIconLeft = helper.getView<ImageView>(R.id.pn)
           val imgVideoIconLeft = helper.getView<ImageView>(R.id.pm)
           val tvVideoInfoLeft = helper.getView<TextView>(R.id.a65)
           val llVideoCallLeft = helper.getView<LinearLayout>(R.id.t6)
           val llNotRead = helper.getView<View>(R.id.b09)
           val pbSending = helper.getView<ProgressBar>(R.id.x4)
           val ivSendFailed = helper.getView<ImageView>(R.id.pw)
           val ivHeaderRight = helper.getView<HeadRadiuImageView>(R.id.gp)
           val ivHeaderRightRegion = helper.getView<CircleImageView>(R.id.gq)
           val rlRightStatus = helper.getView<RelativeLayout>(R.id.zd)
           val tvMsgRight = helper.getView<TextView>(R.id.a79)
           val ivImgRight = helper.getView<ImageView>(R.id.pr)
           val llVoiceRight = helper.getView<LinearLayout>(R.id.tc)
           val tvVoiceRight = helper.getView<TextView>(R.id.a7b)
           val tvGiftNameRight = helper.getView<TextView>(R.id.a7a)
           val tvGiftValueRight = helper.getView<TextView>(R.id.a7_)
           val imgGiftIconRight = helper.getView<ImageView>(R.id.pt)
           val imgVideoIconRight = helper.getView<ImageView>(R.id.ps)
           val tvVideoInfoRight = helper.getView<TextView>(R.id.a67)
           val llVideoCallRight = helper.getView<LinearLayout>(R.id.t7)
           val imgReadStatus = helper.getView<ImageView>(R.id.pq)
           val llCallIncome = helper.getView<LinearLayout>(R.id.t3)
           val tvCallIncome = helper.getView<TextView>(R.id.a7i)
           val imCallIncomeType = helper.getView<ImageView>(R.id.pj)
           val tvCallbackMsg = helper.getView<TextView>(R.id.a74)
           val tvTranslateMsg = helper.getView<TextView>(R.id.a7j)
           val translateDivider = helper.getView<View>(R.id.b07)
           val ivTranslateIcon = helper.getView<ImageView>(R.id.py)
           // Used only for the timestamp lookup. Click handlers read helper.layoutPosition again
           // when tapped, so they report the row's position at that moment rather than at bind
           // time.
           val position = helper.layoutPosition

           // Messages within the same minute share one timestamp; a user card always gets one after it
           if (position != 0) {
               // The first row skips this block, so its time view keeps whatever visibility and
               // text the holder already had.
               val previousMsg = data[position - 1]
               if (previousMsg.msgType == MsgTypeEnum.custom && previousMsg.attachment is GiftAttachment
                   && (previousMsg.attachment as GiftAttachment).type == -2) {
                   tvIMTime.text = TimeUtils.formatSmartTime(item.time)
                   tvIMTime.visibility = View.VISIBLE
               } else if (item.time / 1000 / 60 == previousMsg.time / 1000 / 60) {
                   tvIMTime.visibility = View.GONE
               } else {
                   tvIMTime.visibility = View.VISIBLE
                   tvIMTime.text = TimeUtils.formatSmartTime(item.time)
               }
           }
           // Reset on every bind, so the icon appears only when the incoming text branch turns it
           // on.
           ivTranslateIcon?.visibility = View.GONE
           // Tip rows only get their content. The direction branches and the callback note are
           // skipped for them.
           if (item.msgType == MsgTypeEnum.tip) {
                helper.getView<TextView>(R.id.a7d)
                   .setText(item.content)
           } else {
           // Incoming messages show the left column with the sender's avatar and region icon and
           // hide the right-side status block. Tapping the avatar reports through the shared
           // listener.
           if (item.direct === MsgDirectionEnum.In) {
               if (ivHeaderLeft != null) {
                   ivHeaderLeft.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
               }
                llLeftInfo?.visibility = View.VISIBLE
              rlRightStatus?.visibility = View.GONE
              ivHeaderLeft?.loadUserAvatar(item.fromAccount)
              // getUserInfo answers at once. When it returns the sender with a non-empty
              // extension, the JSON is parsed into NimUserInfoExtend and the region icon is set
              // straight away.
              val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(item.fromAccount)
              if (userInfo != null && StringUtils.isNotEmpty(userInfo.extension)) {
                  val extendBean = JsonUtils.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
                  ivHeaderLeftRegion?.setImageResource(extendBean.getRegionIv(mContext))
              } else {
                  // Otherwise the sender's info is fetched asynchronously and the callback updates
                  // the region view captured in this bind. It sets the image when the first result
                  // has an extension, and hides the view on an empty list, a failure or an
                  // exception. A result with an empty extension leaves the view unchanged.
                  val account: MutableList<String> = ArrayList()
                  account.add(item.fromAccount)
                  NIMClient.getService(UserService::class.java).fetchUserInfo(account)
                      .setCallback(object : RequestCallback<List<NimUserInfo>> {
                          override fun onSuccess(param: List<NimUserInfo>) {
                              if (param.isNotEmpty() == true) {
                                  if (StringUtils.isNotEmpty(param[0].extension)) {
                                      val extendBean = JsonUtils.fromJson(param[0].extension, NimUserInfoExtend::class.java)
                                      ivHeaderLeftRegion?.setImageResource(extendBean.getRegionIv(mContext))
                                  }
                              } else {
                                  ivHeaderLeftRegion?.visibility = View.GONE
                              }
                          }
                          override fun onFailed(code: Int) {
                              ivHeaderLeftRegion?.visibility = View.GONE
                          }
                          override fun onException(exception: Throwable?) {
                              ivHeaderLeftRegion?.visibility = View.GONE
                          }
                      })
              }
              when (item.msgType) {
                   MsgTypeEnum.text -> {
                       tvMsgLeft.text = item.content
                       // Text becomes selectable only when the current user's cuteId equals
                       // 10000L. No branch turns it off again.
                       if (MyApplication.getCurrentUser().cuteId == 10000L) tvMsgLeft.setTextIsSelectable(true)
                       // Translations are read from the message's local extension under TRANSLATE
                       // followed by the current locale's language code, such as TRANSLATEen for
                       // English.
                       val translatedInfo = item.localExtension?.get("TRANSLATE" + MyApplication.getLocale().getLanguage())
                       // A non-empty string shows the translation and its divider. A missing key,
                       // a non-string value or empty text hides both and offers the translate icon
                       // instead.
                       if (translatedInfo is String && translatedInfo.isNotEmpty() == true) {
                           tvTranslateMsg?.visibility = View.VISIBLE
                           translateDivider?.visibility = View.VISIBLE
                           ivTranslateIcon?.visibility = View.GONE
                           tvTranslateMsg?.text = translatedInfo
                       } else {
                           tvTranslateMsg?.visibility = View.GONE
                           translateDivider?.visibility = View.GONE
                           ivTranslateIcon?.run {
                               visibility = View.VISIBLE
                               // The tag records the resource last set, so setImageResource runs
                               // only when the view does not already hold R.mipmap.ea.
                               if (tag == null || tag !is Int || R.mipmap.ea != tag) {
                                   setImageResource(R.mipmap.ea)
                                   tag = R.mipmap.ea
                               }
                           }
                           // The translate icon and the message text both report taps through the
                           // same listener; the receiver tells them apart by the view passed in.
                           if (ivTranslateIcon != null) {
                               ivTranslateIcon.setSingleClick { itemChildClickListener!!.onItemChildClick(this, it, helper.layoutPosition) }
                           }
                       }
                       helper.getView<TextView>(R.id.a75).setSingleClick { itemChildClickListener!!.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgTypeEnum.image -> {
                       val imageAttachment: ImageAttachment = item.attachment as ImageAttachment
                       // Images are shown at most three fifths of the screen width wide. On a
                       // 1080-pixel screen the limit is 648. A 400x300 image keeps its size. A
                       // 2000x1500 image becomes 648 wide and 1500/2000*648 = 486 high.
                       val limitWidth = ResourceUtils.getScreenWidth(mContext) * 3 / 5
                       val width: Int
                       val height: Int
                       // Images rotated by 90 or 270 degrees have their sides swapped
                       width = if (StringUtils.isNotEmpty(imageAttachment.path)) {
                           when (MediaUtils.getExifRotation(imageAttachment.path)) {
                               90, 270 -> {
                                   height = imageAttachment.width
                                   imageAttachment.height
                               }
                               else -> {
                                   height = imageAttachment.height
                                   imageAttachment.width
                               }
                           }
                       } else {
                           // Without a local path no EXIF rotation can be read, so the stored
                           // sizes are used as they are.
                           height = imageAttachment.height
                           imageAttachment.width
                       }
                       // Both sides must be under the limit to keep the natural size. Otherwise
                       // the width is set to the limit and the height follows the aspect ratio,
                       // capped at 1000. So a narrow, tall image is widened: 200x700 becomes 648
                       // wide, and its computed height of 2268 is cut to 1000.
                       if (width < limitWidth && height < limitWidth) {
                           ivImgLeft.layoutParams.width = width
                           ivImgLeft.layoutParams.height = height
                       } else {
                           ivImgLeft.layoutParams.width = limitWidth
                           val showHeight = (height.toDouble() / width.toDouble() * limitWidth.toDouble()).toInt()
                           ivImgLeft.layoutParams.height = if (showHeight > 1000) 1000 else showHeight
                       }
                       // The local file path wins over the remote URL. With neither present, no
                       // load is started.
                       if (StringUtils.isNotEmpty(imageAttachment.path)) {
                           ivImgLeft.loadImageDetailed(imageAttachment.path, R.mipmap.ec, 8, true)
                       } else if (StringUtils.isNotEmpty(imageAttachment.url)) {
                           ivImgLeft.loadImageDetailed(imageAttachment.url, R.mipmap.ec, 8, true)
                       }
                       ivImgLeft.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgTypeEnum.audio -> {
                       val audioAttachment: AudioAttachment = item.attachment as AudioAttachment
                       // The duration is in milliseconds and truncated to whole seconds, so 3500
                       // shows as 3 followed by a double quote.
                       tvVoiceLeft.text = (audioAttachment.duration / 1000).toString() + "\""
                       llVoiceLeft.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                       // The unread marker shows for every status other than read, and only
                       // incoming audio rows set it.
                       if (item.status !== MsgStatusEnum.read) {
                           AppLog.logDefaultError("item.status=" + JsonUtils.toJson(item.status))
                           llNotRead.visibility = View.VISIBLE
                       } else {
                           llNotRead.visibility = View.GONE
                       }
                   }
                   MsgTypeEnum.custom -> {
                       // Both the attachment and its data must be non-null, the same test
                       // getItemViewType uses before choosing a custom layout.
                       if (item.attachment != null && (item.attachment as GiftAttachment).data != null) {
                           val giftAttachment: GiftAttachment = item.attachment as GiftAttachment
                           if (giftAttachment.type == 1) {
                               // Gift rows show the count and gift name, the gift value and its
                               // icon, plus an income line. The income is diamondIncome multiplied
                               // by number: 5 and 3 give 15, which is passed to
                               // AccountUtils.formatNumber with 1.
                               tvGiftNameLeft.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a6n),
                                   giftAttachment.data.number, giftAttachment.data.gift.name)
                               tvGiftValueLeft.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a6o),
                                   giftAttachment.data.gift.value)
                               ImageLoader.loadImage(mContext, imgGiftIconLeft, giftAttachment.data.gift.icon)
                               llCallIncome.visibility = View.VISIBLE
                               tvCallIncome.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a73),
                                   AccountUtils.formatNumber(giftAttachment.data.diamondIncome * giftAttachment.data.number, 1))
                               // The whole gift block sz is the tap target.
                               val llGiftLeft = helper.getView<View>(R.id.sz)
                               llGiftLeft.setSingleClick { itemChildClickListener!!.onItemChildClick(this, it, helper.layoutPosition) }
                           } else if (giftAttachment.type == 2) {
                              // For call rows, the income line is hidden when the current user
                              // paid for the call, or when diamondIncome is zero or less.
                              // Otherwise it shows the formatted income with an icon chosen by
                              // call.type.
                              llVideoCallLeft.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                               if (giftAttachment.data.call.payUserId == MyApplication.getCurrentUser().id) {
                                   llCallIncome.visibility = View.GONE
                               } else {
                                   if (giftAttachment.data.call.diamondIncome <= 0) {
                                       llCallIncome.visibility = View.GONE
                                   } else {
                                       llCallIncome.visibility = View.VISIBLE
                                       tvCallIncome.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a73),
                                           AccountUtils.formatNumber(giftAttachment.data.call.diamondIncome, 1))
                                       if (giftAttachment.data.call.type == 1) {
                                           imCallIncomeType.setImageResource(R.mipmap.e0)
                                       } else {
                                           imCallIncomeType.setImageResource(R.mipmap.e1)
                                       }
                                   }
                               }
                               if (giftAttachment.data.call.type == 1) {
                                   imgVideoIconLeft.setImageResource(R.mipmap.f5)
                               } else {
                                   imgVideoIconLeft.setImageResource(R.mipmap.f7)
                               }
                               // The call status picks the summary text. Status 3 formats
                               // call.duration into a6i, and status -1 picks further by
                               // hangUpType, where any unlisted hangUpType uses a52 like type 1. A
                               // status not listed leaves the text from the holder's last bind.
                               // This table differs from the outgoing one for status 1 and
                               // hangUpType 2, as does the non-1 call icon, so the two must be
                               // edited separately.
                               when (giftAttachment.data.call.status) {
                                   1 -> tvVideoInfoLeft.setText(R.string.a4w)
                                   2 -> tvVideoInfoLeft.setText(R.string.a5_)
                                   3 -> tvVideoInfoLeft.text =
                                       mContext.getString(R.string.a6i, TimeUtils.formatDuration(giftAttachment.data.call.duration))
                                   -1 -> when (giftAttachment.data.call.hangUpType) {
                                       1 -> tvVideoInfoLeft.setText(R.string.a52)
                                       2 -> tvVideoInfoLeft.setText(R.string.a_4)
                                       3 -> tvVideoInfoLeft.setText(R.string.a96)
                                       4 -> tvVideoInfoLeft.setText(R.string.a48)
                                       0 -> tvVideoInfoLeft.setText(R.string.a6j)
                                       -1 -> tvVideoInfoLeft.setText(R.string.a65)
                                       -2 -> tvVideoInfoLeft.setText(R.string.a7i)
                                       -10 -> tvVideoInfoLeft.setText(R.string.a6q)
                                       else -> tvVideoInfoLeft.setText(R.string.a52)
                                   }
                                   0 -> tvVideoInfoLeft.setText(R.string.a5j)
                               }
                           } else if (giftAttachment.type == -2) {
                               // User-card rows show the attached user's avatar, nickname and
                               // intro. A horizontal strip of their album media appears only when
                               // the album has at least one entry.
                               val imAvatarIv = helper.getView<ImageView>(R.id.px)
                               val imNicknameTv = helper.getView<TextView>(R.id.a7f)
                               val imAboutTv = helper.getView<TextView>(R.id.a69)
                               val recyclerviewPersonMoment = helper.getView<RecyclerView>(R.id.a00)
                               ImageLoader.loadCenterCropImage(mContext, imAvatarIv, giftAttachment.data.user.avatar)
                               imAboutTv.text = giftAttachment.data.user.intro
                               imNicknameTv.text = giftAttachment.data.user.nickname
                               if (giftAttachment.data.albumBean?.data?.images.isNullOrEmpty() == false) {
                                   recyclerviewPersonMoment.layoutManager =
                                       LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                                   // A new MediaPreviewAdapter and click handler are made on every
                                   // bind. They replace whatever the recycled strip held before,
                                   // so the strip always reflects this message's album.
                                   val mNineGridAdapter = MediaPreviewAdapter()
                                   mNineGridAdapter.setItemClickListener(object :
                                       BaseRecyclerAdapter.ItemClickListener<VideoFrameBinding, ImagesBean> {
                                       override fun onItemClick(
                                           view: View,
                                           item: ImagesBean,
                                           position: Int,
                                           binding: VideoFrameBinding
                                       ) {
                                           // Tapping a video opens its resource path in the video
                                           // preview. Tapping an image opens a preview list built
                                           // from the album's images only, with videos left out.
                                           if (item.isVideo) {
                                               val previewPath: String = item.getResourcePath()!!
                                               AppNavigator.openVideoPreview(
                                                   mContext,
                                                   previewPath
                                               )
                                           } else {
                                               val imagesList: ArrayList<LocalMedia> = ArrayList()
                                               // Each video entry before the tapped one shifts its image position down by one
                                               var videosBefore = 0
                                               for ((index, imagesBean) in giftAttachment.data.albumBean?.data?.images!!.withIndex()) {
                                                   if (imagesBean.isVideo) {
                                                       if (index < position) videosBefore++
                                                       continue
                                                   }
                                                   val localMedia = LocalMedia()
                                                   localMedia.setPath(imagesBean.image)
                                                   imagesList.add(localMedia)
                                               }
                                               // For album entries image, video, image, video,
                                               // image, a tap at position 4 counts two earlier
                                               // videos and opens the three-image list at index 2.
                                               PictureHelper.openPreview2(
                                                   mContext,
                                                   imagesList,
                                                   2,
                                                   position - videosBefore
                                               )
                                           }
                                       }
                                   })
                                   mNineGridAdapter.setSelectedPosition(-1)
                                   recyclerviewPersonMoment.adapter = mNineGridAdapter
                                   mNineGridAdapter.setData(
                                       giftAttachment.data.albumBean?.data?.images
                                   )
                                   // A divider decoration is added only on the first bind of this strip.
                                   if (recyclerviewPersonMoment.itemDecorationCount == 0) {
                                       recyclerviewPersonMoment.addItemDecoration(
                                           ListDividerDecoration()
                                               .setDividerSizeDp(6f)
                                       )
                                   }
                                   recyclerviewPersonMoment.visibility = View.VISIBLE
                               } else {
                                   recyclerviewPersonMoment.visibility = View.GONE
                               }
                               // The card container zo is the tap target for the whole user card.
                               val rrlImUserInfo = helper.getView<View>(R.id.zo)
                               rrlImUserInfo.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                           } else if (giftAttachment.type == 3) {
                               // Invite rows show the user's portrait. While tipAnimationEnabled
                               // is true, the tip blinks and the call button shows mipmap dy and
                               // reports taps. Otherwise the button shows dz, the blink is cleared
                               // and its click listener is removed, so every rebind fits the
                               // current flag.
                               val user = giftAttachment.data.user
                               val ivImageView = helper.getView<DefaultImageView>(R.id.nj)
                               ivImageView.loadImage(user.portrait, R.mipmap.ec, 10)
                               val ivCallButton = helper.getView<ImageView>(R.id.btnCall)
                               val tvTip = helper.getView<View>(R.id.a9j)
                               if (tipAnimationEnabled) {
                                   startBlinkAnimation(tvTip)
                                   ivCallButton.setImageResource(R.mipmap.dy)
                                   ivCallButton.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                                   ivCallButton.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                               } else {
                                   ivCallButton.setImageResource(R.mipmap.dz)
                                   tvTip.clearAnimation()
                                   ivCallButton.setOnClickListener(null)
                               }
                           } else {
                               // Any other custom type writes the a6m string into the left text
                               // view of the fallback layout.
                               tvMsgLeft.setText(R.string.a6m)
                           }
                       }
                   }
                   else -> {}
               }
           } else {
               // Outgoing messages hide the left column and show the right-side status block. Its
               // three indicators are set together in every case, so at most one of them is
               // visible.
               ivHeaderRight.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
               llLeftInfo.visibility = View.GONE
               rlRightStatus.visibility = View.VISIBLE
               when (item.status) {
                   MsgStatusEnum.sending -> {
                       pbSending.visibility = View.VISIBLE
                       ivSendFailed.visibility = View.GONE
                       imgReadStatus.visibility = View.GONE
                   }
                   MsgStatusEnum.fail -> {
                       pbSending.visibility = View.GONE
                       ivSendFailed.visibility = View.VISIBLE
                       imgReadStatus.visibility = View.GONE
                       // Only the failed state makes the failure icon tappable, through the shared
                       // listener.
                       ivSendFailed.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgStatusEnum.success -> {
                       pbSending.visibility = View.GONE
                       ivSendFailed.visibility = View.GONE
                       imgReadStatus.visibility = View.VISIBLE
                       // isRemoteRead chooses between mipmap e8 and e7, applied as the view's
                       // background rather than its image.
                       if (item.isRemoteRead) {
                           imgReadStatus.setBackgroundResource(R.mipmap.e8)
                       } else {
                           imgReadStatus.setBackgroundResource(R.mipmap.e7)
                       }
                   }
                   else -> {
                       pbSending.visibility = View.GONE
                       ivSendFailed.visibility = View.GONE
                       imgReadStatus.visibility = View.GONE
                   }
               }
              ivHeaderRight.loadUserAvatar(item.fromAccount)
               // The right-side region icon always comes from the current user's own profile, not
               // from the message.
               ivHeaderRightRegion.setImageResource(MyApplication.getCurrentUser().getRegionIv(mContext))
               when (item.msgType) {
                   MsgTypeEnum.text -> {
                       tvMsgRight.text = item.content
                       if (MyApplication.getCurrentUser().cuteId == 10000L) tvMsgRight.setTextIsSelectable(true)
                       helper.getView<View>(R.id.a79).setSingleClick { itemChildClickListener!!.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgTypeEnum.image -> {
                       val imageAttachment: ImageAttachment = item.attachment as ImageAttachment
                       val limitWidth = ResourceUtils.getScreenWidth(mContext) * 3 / 5
                       val width: Int
                       val height: Int
                       // Images rotated by 90 or 270 degrees have their sides swapped
                       width = if (StringUtils.isNotEmpty(imageAttachment.path)) {
                           when (MediaUtils.getExifRotation(imageAttachment.path)) {
                               90, 270 -> {
                                   height = imageAttachment.width
                                   imageAttachment.height
                               }
                               else -> {
                                   height = imageAttachment.height
                                   imageAttachment.width
                               }
                           }
                       } else {
                           height = imageAttachment.height
                           imageAttachment.width
                       }
                       // Sizing matches the incoming image branch, including the 90/270 swap and
                       // the 1000 height cap. Only the loader differs: ImageLoader.loadImage here
                       // versus loadImageDetailed with a placeholder on the left.
                       if (width < limitWidth && height < limitWidth) {
                           ivImgRight.layoutParams.width = width
                           ivImgRight.layoutParams.height = height
                       } else {
                           ivImgRight.layoutParams.width = limitWidth
                           val showHeight = (height.toDouble() / width.toDouble() * limitWidth.toDouble()).toInt()
                           ivImgRight.layoutParams.height = if (showHeight > 1000) 1000 else showHeight
                       }
                       if (StringUtils.isNotEmpty(imageAttachment.path)) {
                           ImageLoader.loadImage(mContext, ivImgRight, imageAttachment.path)
                       } else if (StringUtils.isNotEmpty(imageAttachment.url)) {
                           ImageLoader.loadImage(mContext, ivImgRight, imageAttachment.url)
                       }
                       ivImgRight.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgTypeEnum.audio -> {
                       val audioAttachment: AudioAttachment = item.attachment as AudioAttachment
                       // Truncated to whole seconds, as for incoming audio. Outgoing rows have no
                       // unread marker.
                       tvVoiceRight.text = (audioAttachment.duration / 1000).toString() + "\""
                       llVoiceRight.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                   }
                   MsgTypeEnum.custom -> {
                       if (item.attachment != null) {
                           val giftAttachment: GiftAttachment = item.attachment as GiftAttachment
                           // Outgoing gift rows always hide the income line and load the gift icon
                           // as a circle through ImageLoaderUtils.
                           if (giftAttachment.type == 1) {
                               tvGiftNameRight.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a6n),
                                   giftAttachment.data.number, giftAttachment.data.gift.name)
                               tvGiftValueRight.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a6o),
                                   giftAttachment.data.gift.value)
                               ImageLoaderUtils.loadCircleUrl(mContext, giftAttachment.data.gift.icon, imgGiftIconRight)
                               llCallIncome.visibility = View.GONE
                               val llGiftLeft = helper.getView<View>(R.id.t0)
                               llGiftLeft.setSingleClick { itemChildClickListener!!.onItemChildClick(this, it, helper.layoutPosition) }
                           } else if (giftAttachment.type == 2) {
                               // The income line follows the same rule as incoming calls: hidden
                               // when the current user paid or when diamondIncome is not positive.
                               llVideoCallRight.setSingleClick { itemChildClickListener?.onItemChildClick(this, it, helper.layoutPosition) }
                               if (giftAttachment.data.call.payUserId == MyApplication.getCurrentUser().id) {
                                   llCallIncome.visibility = View.GONE
                               } else {
                                   if (giftAttachment.data.call.diamondIncome <= 0) {
                                       llCallIncome.visibility = View.GONE
                                   } else {
                                       llCallIncome.visibility = View.VISIBLE
                                       tvCallIncome.text = StringUtils.format(ResourceUtils.getString(mContext, R.string.a73),
                                           AccountUtils.formatNumber(giftAttachment.data.call.diamondIncome, 1))
                                       if (giftAttachment.data.call.type == 1) {
                                           imCallIncomeType.setImageResource(R.mipmap.e0)
                                       } else {
                                           imCallIncomeType.setImageResource(R.mipmap.e1)
                                       }
                                   }
                               }
                               if (giftAttachment.data.call.type == 1) {
                                   imgVideoIconRight.setImageResource(R.mipmap.f5)
                               } else {
                                   imgVideoIconRight.setImageResource(R.mipmap.f8)
                               }
                               when (giftAttachment.data.call.status) {
                                   1 -> tvVideoInfoRight.setText(R.string.a5j)
                                   2 -> tvVideoInfoRight.setText(R.string.a5_)
                                   3 -> tvVideoInfoRight.text =
                                       mContext.getString(R.string.a6i, TimeUtils.formatDuration(giftAttachment.data.call.duration))
                                   -1 -> when (giftAttachment.data.call.hangUpType) {
                                       1 -> tvVideoInfoRight.setText(R.string.a52)
                                       2 -> tvVideoInfoRight.setText(R.string.a9g)
                                       3 -> tvVideoInfoRight.setText(R.string.a96)
                                       4 -> tvVideoInfoRight.setText(R.string.a48)
                                       0 -> tvVideoInfoRight.setText(R.string.a6j)
                                       -1 -> tvVideoInfoRight.setText(R.string.a65)
                                       -2 -> tvVideoInfoRight.setText(R.string.a7i)
                                       -10 -> tvVideoInfoRight.setText(R.string.a6q)
                                       else -> tvVideoInfoRight.setText(R.string.a52)
                                   }
                                   0 -> tvVideoInfoRight.setText(R.string.a5j)
                               }
                           } else {
                               // Other custom types write the a6m string into the right text view.
                               tvMsgRight.setText(R.string.a6m)
                           }
                       }
                   }
                   else -> {}
               }
           }

           // callbackExtension is parsed as JSON into BaseBean. The note shows only when code is
           // 200 and msg is non-empty. Any exception from parsing or reading the result hides the
           // note rather than failing the bind.
           if (StringUtils.isNotEmpty(item.callbackExtension)) {
               try {
                   val baseBean = JsonUtils.fromJson(item.callbackExtension, BaseBean::class.java)
                   if (baseBean.code == 200 && StringUtils.isNotEmpty(baseBean.msg)) {
                       tvCallbackMsg?.visibility = View.VISIBLE
                       tvCallbackMsg?.text = baseBean.msg
                   } else {
                       tvCallbackMsg?.visibility = View.GONE
                   }
               } catch (t: Exception) {
                   tvCallbackMsg?.visibility = View.GONE
               }
           } else {
               tvCallbackMsg?.visibility = View.GONE
           }
           }
       }
}
