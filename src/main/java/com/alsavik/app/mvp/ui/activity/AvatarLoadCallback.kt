/*
 * Shows an avatar from a user-info query result; a failed query or an exception does nothing, so
 * the icon keeps whatever it showed before.
 */
package com.alsavik.app.mvp.ui.activity

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import app.base.ImageLoader

/** 把查询到的用户头像加载到消息 Tab 的图标上 */
internal class AvatarLoadCallback(private val activity: MainActivity) : RequestCallback<List<NimUserInfo>> {
    override fun onSuccess(list: List<NimUserInfo>?) {
        // A null list counts as size 0, so null and empty results both skip loading; only the
        // first entry's avatar is used.
        if ((list?.size ?: 0) > 0) {
            ImageLoader.loadCenterCropImage(activity.context, activity.viewBinding.ivNavMessage, list?.getOrNull(0)?.avatar)
        }
    }
    override fun onFailed(i: Int) {}
    override fun onException(throwable: Throwable?) {}
}
