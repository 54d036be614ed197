/*
 * Lets the user pick and crop one image, upload it, and save it as their account avatar. Picking
 * an image stores its path and a one-entry upload description, and enables the confirm action.
 * Confirming either uploads the file through the presenter or, if a file id is already known, goes
 * straight to saving it. The upload reply feeds onPhotoUploaded, then onFormSubmitted, which
 * records the file id and sends an avatarFileId edit. A successful save refreshes the user info
 * and closes the screen with RESULT_OK. avatarFileId is shared state: -1 means the current pick
 * has no uploaded id yet.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.active.JsonLogger
import app.base.ImageLoader
import u4.RequestCallback2
import app.decoration.PictureHelper
import app.alsavik.masti.R
import app.http.HttpRequestManager
import n4.UserInfoRequest
import app.ui.binding.AvatarSelectBinding
import app.util.JsonUtils
import app.util.StringUtils
import app.util.ToastUtil
import contract.DeviceInfo
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.EditInfoPresenter
import com.alsavik.app.utils.FileSizeUtils
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.PathUtils
import com.alsavik.app.utils.UrlUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class AvatarActivity : BaseActivity<EditInfoPresenter>(), View.OnClickListener,DeviceInfo {
    private lateinit var mViewBinding: AvatarSelectBinding
    private var avatarPath:String=""
    /**
     * Set by onFormSubmitted and reset to -1 on every new pick. If a save fails, a later confirm
     * reuses this id and skips the upload.
     */
    private var avatarFileId:Int = -1
    /**
     * Rebuilt on each pick with exactly one entry, then serialized as JSON into the upload query.
     */
    private var uploadBeans: ArrayList<QiNiuTokenPushBean>?=null
    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(this)
    }

    /**
     * Presenter callbacks this screen does not react to.
     */
    override fun onCategoryLoaded(msg: String?) {}
    override fun onFieldSaved(msg: String?) {}
    override fun onStatusUpdated(msg: String?,flow: Int) {}
    override fun onEditInfoLoaded(success: Boolean, msg: String?) { }
    override fun onDetailLoaded(msg: String?) { }
    override fun onDetailFetched(msg: String?) { }
    override fun onPhotoUploaded(success: Boolean, msg: String?, filePath: String?, key: Int,fileFlow: String?) {
        if (success){
            val imageBean =JsonUtils.fromJson(msg,UploadImageBean::class.java)
            // Stops when the reply cannot be parsed or its list is empty.
            if (imageBean == null || imageBean.data!=null && imageBean.data!!.list?.size == 0){ return }
            val item = imageBean.data?.list?.get(0)
            if (StringUtils.isNotEmpty(item?.token)){
                //需要上传到七牛
                val gidCode =item?.id?:0
                val objName= item?.key
                val accessToken= item?.token
                presenter.submitForm(filePath, gidCode, key, objName, accessToken, fileFlow)
            }else{
                // No token: the returned id is used directly, reusing the same success path as a
                // finished upload.
                val gidCode =item?.id?:0
                onFormSubmitted(true, gidCode, key,fileFlow)
            }

        }else {
            dismissLoading()
            mViewBinding.tvAvatarError.visibility = View.VISIBLE
        }
    }

    /**
     * On success the id is kept before saving, so a retry after a failed save goes straight to
     * submitAvatar.
     */
    override fun onFormSubmitted(success: Boolean, imgId: Int, key: Int, fileFlow: String?) {
        if (success){
            avatarFileId = imgId
            submitAvatar(imgId)
        }else{
            ToastUtil.showToastById(context, R.string.a3y)
            dismissLoading()
            mViewBinding.tvAvatarError.visibility = View.VISIBLE
        }
    }

    override fun onEditSaved(success: Boolean?, changed: Boolean) {
        // A null success counts as failure.
        if (success == true){
            ToastUtil.showToastById(context, R.string.a4a)
            // The avatar is already saved here, so both outcomes of the refresh close the screen
            // with RESULT_OK.
            JsonLogger.fetchUserInfo(object :RequestCallback2{
                override fun onSuccess(result: String?) {
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onError(code: Int, errMsg: String?) {
                    setResult(RESULT_OK)
                    finish()
                }
            })


        }else{
            // avatarFileId is kept, so pressing confirm again only repeats the save.
            mViewBinding.tvAvatarError.visibility = View.VISIBLE
        }

    }

    override fun onEditOptionsLoaded(success: Boolean, msg: String?) {

    }

    override fun createContentView(): View {
        mViewBinding= AvatarSelectBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(R.color.x0).statusBarDarkFont(true).navigationBarDarkIcon(true)
            .keyboardEnable(true).init()
    }

    override fun initListener() {
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        mViewBinding.rrlSelectAvatar.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        mViewBinding.iBtnAvatarError.setOnClickListener(this)

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a49)
        // Only the exact value "M" shows the man layout. Any other value, including null, shows
        // the woman layout.
        if (MyApplication.getCurrentUser().gender == "M"){
            mViewBinding.llAvatarMan.visibility = View.VISIBLE
            mViewBinding.llAvatarWoman.visibility = View.GONE
        }else{
            mViewBinding.llAvatarMan.visibility = View.GONE
            mViewBinding.llAvatarWoman.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ly -> finish()
            R.id.zq -> {
                PictureHelper.openSingleSelect(this)
                    .setLanguage(2)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // A cancelled or empty pick leaves the earlier selection untouched.
                        if (result.isNullOrEmpty()) return
                        avatarPath = PictureHelper.getRealOrCutPath(result[0])
                        // A new image invalidates any id from an earlier upload, so the next
                        // confirm must upload again.
                        avatarFileId = -1
                        mViewBinding.tvAvatarError.visibility = View.GONE
                        val bean = QiNiuTokenPushBean()
                        bean.size = FileSizeUtils.getFileSize(avatarPath, 1)
                        bean.name = PathUtils.getFileName(avatarPath)
                        bean.md5 = Md5Utils.getMd5(avatarPath)
                        // Width and height come from the crop result, not the original file.
                        bean.width = result.first().cropImageWidth
                        bean.height = result.first().cropImageHeight
                        uploadBeans = ArrayList()
                        uploadBeans!!.add(bean)
                        ImageLoader.loadImage(context, mViewBinding.ivSelectAvatar, avatarPath)
                        // Confirm stays disabled until an image has been picked.
                        mViewBinding.btnConfirm.isEnabled = true
                    }

                    override fun onCancel() {
                    }
                })
            }

            R.id.mv -> {
                // Only view state is reset; avatarPath, avatarFileId and uploadBeans keep their
                // values.
                ImageLoader.loadImage(context, mViewBinding.ivSelectAvatar, "")
                mViewBinding.tvAvatarError.visibility = View.GONE
                mViewBinding.iBtnAvatarError.visibility = View.GONE
                mViewBinding.btnConfirm.isEnabled = false
            }

            R.id.dx -> {
                // file already uploaded: only submit its id, otherwise upload first
                if (avatarFileId>-1){
                    submitAvatar(avatarFileId)
                }else{
                    val upInfo = JsonUtils.toJson(uploadBeans)
                    // The JSON list is URL-encoded so it fits as one query value. For example, one
                    // picked file becomes files= followed by an encoded one-element array.
                    val query = "scene=avatar&files=${UrlUtils.encode(upInfo)}"
                    var lastFileType = 1
                    val fileFlow =""
                    presenter.uploadPhoto(query, avatarPath, lastFileType, fileFlow)
                }


            }

        }
    }

    /**
     * Sends only the file id as an edit, for example "avatarFileId=42". The outcome arrives in
     * onEditSaved.
     */
    private fun submitAvatar(imgId: Int) {
        val query = "avatarFileId=$imgId"
        val request =UserInfoRequest(query)
        presenter.saveEdit(request,false)
    }
}
