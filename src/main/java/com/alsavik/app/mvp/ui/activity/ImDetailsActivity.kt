/*
 * Shows the other user's profile in a one-to-one chat and offers actions on that conversation: pin
 * to top, set a remark, report, view the chat rules, clear the history and block. initView takes
 * the user from the "otherUserBean" intent extra, and showUser stores it in userBean and fills the
 * views. Every action reads userBean, so actions that need it do nothing while it is null. Remark
 * edits come back through onActivityResult. Clearing and blocking call setResult with their own
 * codes so the caller can react.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.ConfirmDialog
import app.lorletor.alsavik.util.AppNavigator
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.ImDetailsPresenter
import com.alsavik.app.mvp.view.SwitchButton
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import t4.ImDetailsView
import app.ui.binding.ImDetailsBinding
import app.decoration.setSingleClick
import app.base.ImageLoader
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil

/**
 * IM详情个人信息页面
 */
class ImDetailsActivity : BaseActivity<ImDetailsPresenter>(), ImDetailsView, View.OnClickListener,
    SwitchButton.SwitchListener {
    /**
     * Assigned in createContentView, so initView and initListener may only touch it after
     * inflation.
     */
    private lateinit var mViewBinding: ImDetailsBinding
    private var userBean: UserBean? = null //对方用户
    /**
     * requestCodeRemarks is sent with SetRemarksActivity. The other three are result codes: one is
     * expected back from it, and two are passed to setResult for the previous screen.
     */
    private val requestCodeRemarks = 4001
    private val resultCodeRemarks = 4002
    private val resultCodeClearMessage = 5002
    private val resultCodeBlock = 5003

    override fun createPresenter(): ImDetailsPresenter {
        return ImDetailsPresenter(this)
    }

    /**
     * Saves the user for later clicks, then fills avatar, nickname, "ID：" plus cuteId, the gender
     * icon and the pin switch.
     */
    fun showUser(userBean: UserBean) {
        this.userBean = userBean
        ImageLoader.loadAvatar(context, mViewBinding.rivIMDetails, userBean.avatar)
        mViewBinding.tvIMDetailsNickname.text = userBean.nickname
        mViewBinding.tvIMDetailsId.text = StringUtils.format("ID：%s", userBean.cuteId)
        // Only the exact string "F" picks the female icon; any other value, including null, takes
        // the male branch.
        if ("F" == userBean.gender) {
            mViewBinding.ivIMDetailsSex.setImageResource(R.mipmap.ic_female)
        } else {
            mViewBinding.ivIMDetailsSex.setBackgroundResource(R.mipmap.ic_male)
        }
        // The switch starts from the pin state the NIM SDK holds for this P2P session, not from
        // any field of UserBean.
        mViewBinding.sbIMDetails.isChecked =
            NIMClient.getService(MsgService::class.java).isStickTopSession(
                userBean.imUsername, SessionTypeEnum.P2P
            )
    }

    /**
     * Callback for the presenter's block request: a toast is shown on success, and a failure is
     * silent.
     */
    override fun showDetails(success: Boolean, response: String) {
        if (success) {
            ToastUtil.showToastById(context, R.string.block_success)
        }
    }

    /**
     * Pinning is not applied here. The imUsername is posted on the "recent_top" or
     * "recent_top_cancel" bus key, and whatever observes that key acts on it; nothing is posted
     * before a user is loaded.
     */
    override fun onSwitchChanged(view: SwitchButton, isChecked: Boolean) {
        if (userBean == null) {
            return
        }
        if (isChecked) {
            LiveDataBus.with("recent_top").postValue(this.userBean?.imUsername)
        } else {
            LiveDataBus.with("recent_top_cancel").postValue(this.userBean?.imUsername)
        }
    }

    override fun createContentView(): View {
        mViewBinding = ImDetailsBinding.inflate(layoutInflater)
        return mViewBinding.getRoot()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .fitsSystemWindows(true)
            .statusBarColor(R.color.bar_background)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Handles only the remarks request, and only when the result code and the "iMUserName" extra
     * both match.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeRemarks) {
            if (resultCode == resultCodeRemarks) {
                if (data != null && data.hasExtra("iMUserName")) {
                    val name = data.getStringExtra("iMUserName") as String
                    mViewBinding.tvIMDetailsRemarks.text = name
                    // 修改备注后刷新最近会话
                    val friendInfo =
                        NIMClient.getService(MsgService::class.java).queryRecentContact(
                            userBean?.imUsername, SessionTypeEnum.P2P
                        )
                    // queryRecentContact returns null if no recent session exists for this user;
                    // then only the label is updated and no refresh is sent.
                    if (friendInfo != null) {
                        NIMClient.getService(MsgService::class.java)
                            .updateRecentAndNotify(friendInfo)
                    }
                }
            }
        }
    }

    /**
     * Branches by comparing the clicked view with the binding's views. Any view not registered in
     * initListener falls to the empty else.
     */
    override fun onClick(view: View) {
        when (view) {
            mViewBinding.llIMDetailsUser  //个人资料
            -> if (userBean != null) {
                AppNavigator.openPersonalInfo(this, userBean!!.id.toString())
            }

            mViewBinding.rlIMDetailsSetNickname  //设置备注名称
            -> if (userBean != null) {
                val activity: Activity = getActivity()
                val intent = Intent(activity, SetRemarksActivity::class.java)
                intent.putExtra("imUserName", userBean?.imUsername)
                startActivityForResult(intent, requestCodeRemarks)
            }

            mViewBinding.rlIMDetailsReport  //举报
            -> if (userBean != null) {
                val bundle = Bundle()
                bundle.putLong("userId", userBean!!.id)
                navigateWithExtras(
                    AnonReportActivity::class.java,
                    bundle
                )
            }

            mViewBinding.rlIMDetailsChatRule  //聊天守则
            -> ConfirmDialog(this).show()

            mViewBinding.rlIMDetailsClearMessage  //清除聊天记录
            -> {
                // The prompt names the user by nickname, or by the text already in the nickname
                // view when userBean is null.
                val clearMessageTips = PromptDialog(
                    context, -1, StringUtils.format(
                        ResourceUtils.getString(
                            context,
                            R.string.clear_message_tips
                        ), userBean?.nickname ?: mViewBinding.tvIMDetailsNickname.text.toString()
                    )
                )
                // Runs only on confirm. Server history is cleared only when a user is loaded, but
                // the success toast and resultCodeClearMessage follow either way.
                clearMessageTips.setConfirmListener {
                    if (userBean != null) {
                        NIMClient.getService(MsgService::class.java).clearServerHistory(
                            userBean?.imUsername,
                            SessionTypeEnum.P2P
                        )
                    }
                    ToastUtil.showToastById(context, R.string.clear_message_success)
                    // 返回结果码给上一页面
                    setResult(resultCodeClearMessage)
                }
                clearMessageTips.show()
            }

            mViewBinding.rlIMDetailsBlock  //加入黑名单
            -> {
                val blockTips = PromptDialog(
                    context, -1, StringUtils.format(
                        ResourceUtils.getString(
                            context,
                            R.string.block_confirm_tips
                        ), userBean?.nickname ?: mViewBinding.tvIMDetailsNickname.text.toString()
                    )
                )
                // Confirming with no user does nothing. Otherwise the presenter's loadDetails runs
                // with the user id, its outcome arrives in showDetails, and resultCodeBlock is set
                // right away without waiting for that result.
                blockTips.setConfirmListener {
                    userBean?.let {
                        presenter.loadDetails(it.id)
                        // 返回结果码给上一页面
                        setResult(resultCodeBlock)
                    }
                }
                blockTips.show()
            }

            else -> {}
        }
    }

    /**
     * The switch gets its own listener; the six rows share onClick.
     */
    override fun initListener() {
        mViewBinding.rlIMDetailsSetNickname.setOnClickListener(this)
        mViewBinding.rlIMDetailsClearMessage.setOnClickListener(this)
        mViewBinding.rlIMDetailsBlock.setOnClickListener(this)
        mViewBinding.rlIMDetailsReport.setOnClickListener(this)
        mViewBinding.llIMDetailsUser.setOnClickListener(this)
        mViewBinding.sbIMDetails.setOnCheckedChangeListener(this)
        mViewBinding.rlIMDetailsChatRule.setOnClickListener(this)
    }

    /**
     * If the "otherUserBean" extra is missing, userBean stays null and the views keep their layout
     * defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.im_details_title)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.setSingleClick({ finish() })
        if (intent.getSerializableExtra("otherUserBean") != null) {
            showUser(intent.getSerializableExtra("otherUserBean") as UserBean)
        }
    }
}
