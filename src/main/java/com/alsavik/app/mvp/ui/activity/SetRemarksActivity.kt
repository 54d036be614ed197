/*
 * Lets the user edit the alias of an instant-messaging contact whose account arrives in the
 * imUserName extra, working through the NIM FriendService. initView pre-fills the edit field with
 * the current alias when the account is already a friend. On submit, a non-friend is first added
 * with DIRECT_ADD, and submitRemark runs only from that add's success callback, so the alias write
 * always targets an existing friendship. Non-empty text updates the ALIAS field, while empty text
 * deletes the friend. Either success returns the result under the iMUserName extra and closes the
 * screen.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.alsavik.masti.R
import app.ui.binding.SetRemarksBinding
import app.util.StringUtils
import app.util.ToastUtil
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData
import java.util.EnumMap

class SetRemarksActivity : BaseActivity<EmptyPresenter>(), View.OnClickListener {
    /**
     * lateinit: any access before createContentView assigns it throws.
     */
    private lateinit var viewBinding: SetRemarksBinding

    /**
     * Read from the intent in initView; when null or empty, the pre-fill is skipped and submit
     * taps are ignored.
     */
    private var userAccount: String? = null
    /**
     * Passed to setResult as the result code; this class never uses it to start an activity.
     */
    private val requestCode = 4002

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Chooses the branch by the raw field text: "Tom" sets ALIAS to "Tom" and returns "Tom", while
     * "" deletes the friend and returns "". Both requests are asynchronous, and finish is called
     * only in onSuccess, so on failure or exception the user stays here and sees a toast.
     */
    private fun submitRemark(friendService: FriendService) {
        val remarkName = viewBinding.editSetRemarks.text.toString()
        if (StringUtils.isNotEmpty(remarkName)) {
            // 设置好友备注名
            val fields: MutableMap<FriendFieldEnum, Any> = EnumMap(FriendFieldEnum::class.java)
            fields[FriendFieldEnum.ALIAS] = remarkName
            friendService.updateFriendFields(userAccount, fields).setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    ToastUtil.showMessage(context, "设置备注成功")
                    val intent = Intent()
                    intent.putExtra("iMUserName", remarkName)
                    setResult(requestCode, intent)
                    finish()
                }

                override fun onFailed(code: Int) {
                    ToastUtil.showMessage(context, "设置备注失败$code")
                }

                override fun onException(exception: Throwable?) {
                    ToastUtil.showMessage(context, "设置出错")
                    Log.e("TAG", "设置备注出错", exception)
                }
            })
        } else {
            // 备注为空时删除好友
            friendService.deleteFriend(userAccount, true).setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    ToastUtil.showMessage(context, "设置备注成功")
                    val intent = Intent()
                    // An empty string keeps the same extra key as the alias branch, so the caller
                    // reads one key in both cases.
                    intent.putExtra("iMUserName", "")
                    setResult(requestCode, intent)
                    finish()
                }

                override fun onFailed(code: Int) {
                    ToastUtil.showMessage(context, "设置备注失败$code")
                }

                override fun onException(exception: Throwable?) {
                    ToastUtil.showMessage(context, "设置出错")
                    Log.e("TAG", "删除好友出错", exception)
                }
            })
        }
    }

    override fun createContentView(): View? {
        viewBinding = SetRemarksBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Note the key read here is imUserName, while results are written under iMUserName.
        userAccount = intent.getStringExtra("imUserName")
        if (StringUtils.isNotEmpty(userAccount)) {
            val friendService = NIMClient.getService(FriendService::class.java)
            // getFriendByAccount is called only after isMyFriend confirms the friendship, so a
            // stranger's screen starts with an empty field.
            if (friendService.isMyFriend(userAccount)) {
                val friend = friendService.getFriendByAccount(userAccount)
                viewBinding.editSetRemarks.setText(friend.alias)
            }
        }
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding.btnConfirm.setOnClickListener(this)
        viewBinding.iBtnSetRemarks.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.x0).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    /**
     * Handles the three views registered in initListener: one id closes the screen, one clears the
     * field and one submits.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ly -> {
                finish()
            }
            R.id.mz -> {
                viewBinding.editSetRemarks.setText("")
            }
            R.id.dx -> {
                // Without an account there is nothing to add or update, so the tap does nothing.
                if (StringUtils.isEmpty(userAccount)) return
                val friendService = NIMClient.getService(FriendService::class.java)
                if (friendService.isMyFriend(userAccount)) {
                    submitRemark(friendService)
                } else {
                    // submitRemark is chained into the add's onSuccess so the alias update follows
                    // a completed add; a failed add shows a toast and writes nothing.
                    val addFriendData = AddFriendData(userAccount, VerifyType.DIRECT_ADD)
                    friendService.addFriend(addFriendData).setCallback(object : RequestCallback<Void> {
                        override fun onSuccess(param: Void?) {
                            submitRemark(friendService)
                        }

                        override fun onFailed(code: Int) {
                            ToastUtil.showMessage(context, "设置备注失败$code")
                        }

                        override fun onException(exception: Throwable?) {
                            ToastUtil.showMessage(context, "设置出错")
                            Log.e("TAG", "添加好友出错", exception)
                        }
                    })
                }
            }
        }
    }
}
