/*
 * Starts the app's screens: each method builds an explicit Intent for one target class, adds its
 * extras under fixed string keys and calls startActivity on the given Context. Keys are reused
 * loosely across targets: key_param carries a Boolean for follow but a String for wallet, and
 * key_id carries a Long or a String depending on the screen. getImSysIntent only builds its intent
 * and leaves launching to the caller. showRechargeDialog first closes any open recharge dialog and
 * posts to LiveDataBus, then opens a new one.
 */
package app.lorletor.alsavik.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.ui.BlackListUI
import app.lorletor.alsavik.ui.DeleteAccountUI
import app.lorletor.alsavik.ui.FollowUI
import app.lorletor.alsavik.ui.LiveStreamUI
import app.lorletor.alsavik.ui.MessageSettingUI
import app.lorletor.alsavik.ui.MyDynamicUI
import app.lorletor.alsavik.ui.PersonalInfoUI
import app.lorletor.alsavik.ui.PrivacySettingUI
import app.lorletor.alsavik.ui.PrivatePictureUI
import app.lorletor.alsavik.ui.SettingUI
import app.lorletor.alsavik.ui.SignInUI
import app.lorletor.alsavik.ui.VideoPreviewUI
import app.lorletor.alsavik.ui.VideoStreamDetailsUI
import app.lorletor.alsavik.ui.VipUI
import app.lorletor.alsavik.ui.VisitListUI
import app.lorletor.alsavik.ui.WalletRecordUI
import app.lorletor.alsavik.ui.WalletUI
import app.lorletor.alsavik.ui.ai.AIChatUI
import app.lorletor.alsavik.ui.ai.AIConversationUI
import app.lorletor.alsavik.ui.ai.AIDetailUI

import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.ui.activity.AnonReportActivity
import com.alsavik.app.mvp.ui.activity.EditInfoActivity
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvp.ui.activity.SelectSexActivity
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI

import java.util.ArrayList

object AppNavigator {

    /*** 去关注 */
    fun openFollow(ctx: Context, param: Boolean = true) {
        // The flag travels as the Boolean extra key_param, and callers that omit it send true.
        ctx.startActivity(Intent(ctx, FollowUI::class.java).apply { putExtra("key_param", param) })
    }

    /*** 去ai聊天 */
    fun openAiChat(ctx: Context, id: Long) {
        ctx.startActivity(Intent(ctx, AIChatUI::class.java).apply { putExtra("key_id", id) })
    }

    /*** 去im */
    fun openIm(ctx: Context, id: String?) {
        // Delegates to IMActivity.start, so the intent and its extras are built there rather than
        // here.
        IMActivity.start(ctx, id)
    }

    /*** 去im（通知/横幅点击）；type 为来源，聊天页不读取 */
    fun getImSysIntent(ctx: Context, account: String?, type: Int): Intent {
        // Only the account is stored, under imUsername, and type is not put into the intent at
        // all.
        return Intent(ctx, IMActivity::class.java).apply { putExtra("imUsername", account) }
    }

    /*** AI详情 */
    fun openAiDetail(ctx: Context, id: Long) {
        ctx.startActivity(Intent(ctx, AIDetailUI::class.java).apply {
            putExtra("key_id", id)
        })
    }

    /*** 删除账号 */
    fun openDeleteAccount(ctx: Context) {
        ctx.startActivity(Intent(ctx, DeleteAccountUI::class.java))
    }

    /*** ai 对话 */
    fun openAiConversation(ctx: Context) {
        ctx.startActivity(Intent(ctx, AIConversationUI::class.java))
    }

    /*** 黑名单列表 */
    fun openBlackList(ctx: Context) {
        ctx.startActivity(Intent(ctx, BlackListUI::class.java))
    }

    /*** 钱包记录 */
    fun openWalletRecord(ctx: Context) {
        ctx.startActivity(Intent(ctx, WalletRecordUI::class.java))
    }

    /*** 视频详情 */
    fun openVideoStreamDetails(ctx: Context, liveStreamUserEntity: LiveStreamUserEntity?, liveStreamEntityList: ArrayList<LiveStreamUserEntity>, position: Int) {
        ctx.startActivity(Intent(ctx, VideoStreamDetailsUI::class.java).apply {
            // The entity extra is added only when it is non-null, so the target sees it as absent
            // rather than null.
            liveStreamUserEntity?.let {
                putExtra("liveStreamUserEntity", liveStreamUserEntity)
            }
            // The list and position are always sent, and position is not checked against the
            // list's size.
            putExtra("liveStreamEntityList", liveStreamEntityList)
            putExtra("position", position)
        })
    }

    /*** 签到 */
    fun openSignIn(ctx: Context) {
        ctx.startActivity(Intent(ctx, SignInUI::class.java))
    }

    /*** 钱包 */
    fun openWallet(ctx: Context, rechargeTrace: String) {
        // Uses key_param like openFollow, but here the value is a String.
        ctx.startActivity(Intent(ctx, WalletUI::class.java).apply { putExtra("key_param", rechargeTrace) })
    }

    /*** 我的动态 */
    fun openMyDynamic(ctx: Context, id: Long = MyApplication.getCurrentUser().id) {
        ctx.startActivity(Intent(ctx, MyDynamicUI::class.java).apply { putExtra("key_id", id) })
    }

    /*** 性别选择 */
    fun openSelectSex(ctx: Context) {
        ctx.startActivity(Intent(ctx, SelectSexActivity::class.java))
    }

    /*** 消息设置 */
    fun openMessageSetting(ctx: Context) {
        ctx.startActivity(Intent(ctx, MessageSettingUI::class.java))
    }

    /*** 编辑个人信息 */
    fun openEditInfo(ctx: Context) {
        ctx.startActivity(Intent(ctx, EditInfoActivity::class.java))
    }

    /*** 直播 */
    fun openLiveStream(ctx: Context) {
        ctx.startActivity(Intent(ctx, LiveStreamUI::class.java))
    }

    /*** 访客 */
    fun openVisitList(ctx: Context) {
        ctx.startActivity(Intent(ctx, VisitListUI::class.java))
    }

    /*** 视频预览 */
    fun openVideoPreview(ctx: Context, path: String) {
        ctx.startActivity(Intent(ctx, VideoPreviewUI::class.java).apply { putExtra("key_url", path) })
        // The transition is applied only for an Activity context, because
        // overridePendingTransition is an Activity method. It runs right after startActivity, and
        // the same animation is used for enter and exit.
        if (ctx is Activity) {
            ctx.overridePendingTransition(R.anim.`as`, R.anim.`as`)
        }
    }

    /*** vip */
    fun openVip(ctx: Context, rechargeTrace: String) {
        // Unlike openWallet, the trace goes under key_data, not key_param.
        ctx.startActivity(Intent(ctx, VipUI::class.java).apply { putExtra("key_data", rechargeTrace) })
    }

    /*** 弹框充值 */
    fun showRechargeDialog(ctx: Context, type: Int = 0, rechargeTrace: String? = null) {
        // Every open RechargeDialogUI is finished first. A result entity built with (false, true)
        // is then posted on the recharge_dialog_result channel before the new dialog starts.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(RechargeDialogUI::class.java)
        LiveDataBus.with("recharge_dialog_result").postValue(RechargeDialogResultEntity(false, true))
        // rechargeTrace is put even when it is null, while type defaults to 0.
        ctx.startActivity(Intent(ctx, RechargeDialogUI::class.java).apply { putExtra("key_type", type); putExtra("rechargeTrace", rechargeTrace) })
    }

    /*** 私密照片 */
    fun openPrivatePictures(ctx: Context, bean: PrivatePictureBean?, userId: Long, currentPosition:Int) {
        ctx.startActivity(Intent(ctx, PrivatePictureUI::class.java).apply {
            // Same pattern as the video details screen: the bean is sent only when non-null, while
            // the user id and position are always sent.
            bean?.let {
                putExtra("privatePictureBean", bean)
            }
            putExtra("userId", userId)
            putExtra("currentPosition", currentPosition)
        })
    }

    fun openLoginForPhone(ctx: Context) {
        ctx.startActivity(Intent(ctx, LoginForPhoneActivity::class.java))
    }

    fun openAnonReport(ctx: Context, userId: Long) {
        ctx.startActivity(Intent(ctx, AnonReportActivity::class.java).apply {
            putExtra("userId", userId)
        })
    }

    fun openSettings(ctx: Context) {
        ctx.startActivity(Intent(ctx, SettingUI::class.java))
    }

    fun openPersonalInfo(ctx: Context, id: String?) {
        ctx.startActivity(Intent(ctx, PersonalInfoUI::class.java).apply {
            // This id is a String, unlike the Long ids sent under key_id elsewhere.
            putExtra("key_id", id)
        })
    }

    fun openMain(ctx: Context) {
        ctx.startActivity(Intent(ctx, MainActivity::class.java))
    }

    fun openPrivacySetting(ctx: Context) {
        ctx.startActivity(Intent(ctx, PrivacySettingUI::class.java))
    }
}
