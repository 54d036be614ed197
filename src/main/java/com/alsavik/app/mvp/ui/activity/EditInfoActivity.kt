/*
 * Profile-editing screen that shows the user's avatar, nickname, intro, gender, region flag and a
 * photo album grid, and sends changed fields to the presenter. Data comes back through presenter
 * callbacks. onDetailFetched fills the form, onEditOptionsLoaded overlays content still pending
 * review, and onEditInfoLoaded fills the album adapter. An album upload runs openImagePicker, then
 * saveField, then onFieldSaved, then updateStatus or loadCategory, and finally onCategoryLoaded,
 * with uploadedCount counted against selectedImages. On confirm, the text fields are submitted
 * directly through submitUrl, or, when avatar tokens are pending, the avatar is uploaded first and
 * the text is submitted from onFormSubmitted.
 */
package com.alsavik.app.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.masti.R
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.InfoReviewStatusBean
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.EditInfoPresenter
import com.alsavik.app.mvp.ui.adapter.AlbumAdapter
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.UrlUtils
import com.alsavik.app.utils.MediaUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import contract.DeviceInfo
import app.country.CountryCode
import app.ui.binding.ProfileEditBinding as ActivityEditInfoBinding
import decor.SpaceItemDecoration
import engine.ImageEngineFactory
import app.decoration.PictureHelper
import app.decoration.blockNewlines
import app.decoration.blockSpaces
import app.decoration.setSingleClick
import n4.UserInfoRequest
import app.http.HttpRequestManager
import imageloader.ImageLoader
import org.json.JSONException
import app.util.AppLog
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import java.io.IOException
import java.util.Locale

/**
 * 资料填写页面
 */
class EditInfoActivity : BaseActivity<EditInfoPresenter>(), DeviceInfo, View.OnClickListener {

    /**
     * Assigned in createContentView; any view access before that throws, because the property is
     * lateinit.
     */
    private lateinit var mViewBinding: ActivityEditInfoBinding
    /**
     * Pending avatar upload descriptors; while this is non-empty and avatarFileId is -1, confirm
     * goes through uploadPhoto, and it is cleared in onFormSubmitted type 1.
     */
    private var uploadTokens: ArrayList<QiNiuTokenPushBean>? = null
    /**
     * Number of images in the current batch that have reached onCategoryLoaded; reset to 0 before
     * each saveField and compared with selectedImages.size.
     */
    private var uploadedCount = 0

    private var currentUser: MyUserBean? = null
    /**
     * Content awaiting review; confirm compares nickname and intro against it so pending values
     * are not sent again.
     */
    private var reviewStatus: InfoReviewStatusBean? = null
    /**
     * -1 means no avatar file id has been received yet.
     */
    private var avatarFileId = -1
    /**
     * File id from a type 2 form submit; reset to -1 when a save with isLoading true succeeds.
     */
    private var fileId = -1
    private var avatarKey: String = ""
    /**
     * Images from the latest picker result, in the same order as the descriptor list sent to
     * saveField; onFieldSaved relies on that order to pair each image with a server entry by
     * index.
     */
    private val selectedImages = ArrayList<ImagesBean>()

    /**
     * While the album has room, its last item is an empty placeholder (id -1, no image) that acts
     * as the add cell.
     */
    private val albumAdapter = AlbumAdapter()
    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(this)
    }

    /**
     * Album capacity; with the placeholder, the adapter holds up to maxImages + 1 items.
     */
    private val maxImages = 8

    // 超出长度时截断并提示
    private class NicknameLengthWatcher(
        private val edit: EditText,
        private val maxLength: Int,
        private val activity: EditInfoActivity,
        private val message: String
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Checks the whole text, so pasted input is handled too: with maxLength 30, pasting 35
         * characters keeps the first 30 and moves the cursor to the end. The setText call fires
         * this watcher again, but that pass sees length 30 and does nothing.
         */
        override fun afterTextChanged(s: Editable) {
            if (edit.text.length > maxLength) {
                edit.setText(edit.text.subSequence(0, maxLength).toString())
                edit.setSelection(maxLength)
                ToastUtil.showMessage(activity.context, message)
            }
        }
    }

    /**
     * Each call adds another watcher, so calling it twice on one field stacks two checks.
     */
    private fun addLengthLimit(edit: EditText, maxLength: Int, message: String) {
        edit.addTextChangedListener(NicknameLengthWatcher(edit, maxLength, this, message))
    }

    /**
     * Works out how many images can still be picked. With 3 images plus the placeholder (4 items,
     * last image empty), the limit is 8 + 1 - 4 = 5. If the last item holds an image, the album is
     * full and the limit is 0. An empty adapter allows 8.
     */
    private fun openImagePicker() {
        var selectSize = maxImages
        //是否有数据
        if (albumAdapter.data.size > 0) {
            //是否有空位
            selectSize = if (StringUtils.isEmpty(albumAdapter.data[albumAdapter.data.size - 1].image)) {
                maxImages + 1 - albumAdapter.data.size
            } else {
                0
            }
        }
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(2)
            .setLanguage(2)// 语言
            .setMaxSelectNum(selectSize)
            .setMinSelectNum(1) //最小选择数量
            .setImageEngine(ImageEngineFactory.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // For each picked file, builds a display bean for the grid and an upload
                // descriptor for the server, then sends all descriptors in one request.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    selectedImages.clear()
                    val list = ArrayList<QiNiuTokenPushBean>()
                    for (media in result) {
                        val imagesBean = ImagesBean()
                        imagesBean.id = -1
                        imagesBean.image = media.path
                        imagesBean.largeImage = media.path
                        //exif信息中的旋转角度
                        val exifRotation = MediaUtils.getExifRotation(media.path)
                        // At a rotation of 90 or 270, width and height are swapped so the stored
                        // size matches the upright image.
                        if (exifRotation == 90 || exifRotation == 270) {
                            imagesBean.width = media.height
                            imagesBean.height = media.width
                        } else {
                            imagesBean.width = media.width
                            imagesBean.height = media.height
                        }

                        // Inserts just before the last item, which keeps the placeholder at the
                        // end: [a, b, +] becomes [a, b, new, +].
                        albumAdapter.addData(albumAdapter.data.size - 1, imagesBean)
                        selectedImages.add(imagesBean)
                        val qiNiuTokenPushBean = QiNiuTokenPushBean()
                        qiNiuTokenPushBean.md5 = Md5Utils.getMd5(media.path)
                        qiNiuTokenPushBean.name = media.fileName
                        qiNiuTokenPushBean.size = media.size
                        qiNiuTokenPushBean.width = imagesBean.width
                        qiNiuTokenPushBean.height = imagesBean.height
                        list.add(qiNiuTokenPushBean)
                    }
                    //相册满maxImages张，移出加号
                    if (albumAdapter.data.size > maxImages) {
                        albumAdapter.remove(albumAdapter.data.size - 1)
                    }
                    // Reset before the request so that onCategoryLoaded counts only this batch.
                    uploadedCount = 0
                    // The descriptor list is sent as URL-encoded JSON, and the reply arrives in
                    // onFieldSaved.
                    presenter.saveField("scene=album&files=" + UrlUtils.encode(JsonUtils.toJson(list)))
                }

                override fun onCancel() {
                }
            })
    }

    override fun createContentView(): View {
        mViewBinding = ActivityEditInfoBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * Shows any user already taken from the intent, then requests fresh profile and album data,
     * which come back in onDetailFetched and onEditInfoLoaded.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (currentUser != null) {
            showUserInfo(currentUser!!)
        }
        presenter.fetchDetail()
        presenter.loadEditInfo()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After AvatarActivity returns RESULT_OK, the profile is fetched again so the new avatar
        // is shown.
        if (requestCode == avatarRequestCode) {
            if (resultCode == RESULT_OK) {
                presenter.fetchDetail()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.r8, R.id.a_u -> {
                startActivityForResult(Intent(context, AvatarActivity::class.java), avatarRequestCode)
            }

            R.id.dx -> {
                // Collects only the changed fields as a query string; it stays empty if nothing
                // changed.
                var field: String = ""
                // Nicknames shorter than 2 characters are rejected, and a null currentUser blocks
                // saving because the comparisons need the loaded values.
                if (mViewBinding.etNickname.text.toString().length < 2) {
                    ToastUtil.showToastById(context, R.string.a5l)
                } else if (currentUser == null) {
                    ToastUtil.showToastById(context, R.string.a5n)
                } else {

                    // 昵称
                    if (mViewBinding.etNickname.text.toString() != currentUser?.data?.user?.nickname && mViewBinding.etNickname.text.toString() != reviewStatus?.data?.nickname?.content) {
                        // The nickname is compared untrimmed but sent trimmed; it goes out only
                        // when it differs from both the saved value and the value pending review.
                        field = "nickname=" + UrlUtils.encode(StringUtils.trim(mViewBinding.etNickname.text.toString()))
                    }
                    // 个人描述
                    if (mViewBinding.etAbout.text.toString() != currentUser?.data?.user?.intro && mViewBinding.etAbout.text.toString() != reviewStatus?.data?.intro?.content) {
                        // Always prefixed with "&", so when only the intro changed the string
                        // starts with "&intro=...", and submitUrl strips that leading "&".
                        field += "&intro=" + UrlUtils.encode(mViewBinding.etAbout.text.toString())
                    }
                    // If an avatar is pending (tokens present and no file id yet), it is uploaded
                    // first; the text fields are passed along as raw and submitted from
                    // onFormSubmitted after the upload.
                    if (avatarFileId == -1 && uploadTokens != null && uploadTokens!!.size > 0) {
                        presenter.uploadPhoto("scene=avatar&files=" + UrlUtils.encode(JsonUtils.toJson(uploadTokens)), avatarKey, 1, field)
                    } else {
                        submitUrl(field, false)
                    }
                }
            }
        }
    }

    override fun initListener() {
        mViewBinding.ivAvatar.setOnClickListener(this)
        mViewBinding.tvAvatarTitle.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        mViewBinding.etNickname.setOnClickListener(this)
        mViewBinding.etNickname.blockSpaces()
        mViewBinding.etNickname.blockNewlines()
        // Limits the nickname to 30 characters, with a toast when input is cut.
        addLengthLimit(mViewBinding.etNickname, 30, ResourceUtils.getString(context, R.string.a5m))

    }

    override fun initView(savedInstanceState: Bundle?) {

        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a5o)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.setSingleClick({ finish() })

        // Stays null when the intent has no such extra; the form then waits for onDetailFetched.
        currentUser = intent.getSerializableExtra("myUserBean") as MyUserBean?

        mViewBinding.albumRecyclerView.layoutManager = GridLayoutManager(context, 4)
        mViewBinding.albumRecyclerView.adapter = albumAdapter
        mViewBinding.albumRecyclerView.addItemDecoration(SpaceItemDecoration(ResourceUtils.dp2px(context, 10f), 4))
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            // For a real image, loads its detail, and onDetailLoaded then reloads the album; the
            // placeholder (id -1) only shows a toast.
            if (id == R.id.zp) {
                if (albumAdapter.data[position].id != -1) {
                    presenter.loadDetail(albumAdapter.data[position].id)
                } else {
                    ToastUtil.showToastById(context, R.string.a3x)
                }
            }
        }
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == albumAdapter.data.size - 1) {
                openImagePicker()
            } else {
                // Builds the preview list from cells that have an image, skipping the empty
                // placeholder; because the placeholder is last, the tapped position still matches
                // its image in the list.
                val list = ArrayList<LocalMedia>()
                for (bean in albumAdapter.data) {
                    if (bean.image.isNullOrEmpty()) {
                        continue
                    }
                    val localMedia = LocalMedia()
                    localMedia.path = bean.image
                    list.add(localMedia)
                }
                PictureHelper.openPreview2(this@EditInfoActivity, list, 2, position)
            }
        }
        // Loads the country list that showUserInfo matches the region against; a failure only
        // prints a stack trace.
        try {
            CountryCode.loadCountries(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mViewBinding.ivClearNickname.setOnClickListener { mViewBinding.etNickname.text.clear() }
    }

    /**
     * Strips one leading "&", wraps the rest in UserInfoRequest and passes isLoading on to
     * onEditSaved. For example, "&intro=hi" becomes "intro=hi". An empty string sends nothing and
     * only shows a toast.
     */
    private fun submitUrl(url: String, isLoading: Boolean) {
        var url = url
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("&")) {
                url = url.substring(1)
            }
            val httpRequest: UserInfoRequest =
                UserInfoRequest(url)
            AppLog.logDefaultError("更新的url=$url")

            presenter.saveEdit(httpRequest, isLoading)
        } else {
            ToastUtil.showToastById(context, R.string.a4a)
        }
    }

    private var region: CountryCode? = null
    private val avatarRequestCode = 20001
    private fun showRegion(region: CountryCode) {
        this.region = region
        // Looks up a flag drawable by name from the country code; getIdentifier returns 0 when no
        // such drawable exists.
        @SuppressLint("DiscouragedApi") val id = resources.getIdentifier(
            "icon_counties_rectangle_" + region.code,
            "drawable",
            packageName
        )
        if (id >= 0) {
            mViewBinding.ivRegion.setImageResource(id)
        }
    }

    private fun showUserInfo(myUserBean: MyUserBean) {
        // The gender check reads the application's current user, not the bean passed in; when it
        // is "F", pending review content is loaded and arrives in onEditOptionsLoaded.
        if (MyApplication.getCurrentUser().gender == "F") presenter.loadEditOptions()
        val avatarUrl = myUserBean.data?.user?.avatar
        ImageLoader.loadCircleUrl(this@EditInfoActivity, avatarUrl, mViewBinding.ivAvatar, R.mipmap.ao)
        mViewBinding.etNickname.setText(myUserBean.data?.user?.nickname)
        mViewBinding.etAbout.setText(myUserBean.data?.user?.intro)
        val gender = myUserBean.data?.user?.gender
        if (gender == "F") {
            mViewBinding.tvGender.setText(R.string.a60)
        } else {
            mViewBinding.tvGender.setText(R.string.a88)
        }
        //匹配国家
        for (cty in CountryCode.getCountries()) {
            if (myUserBean.data?.user?.region?.lowercase(Locale.ROOT) == cty.code) showRegion(cty)
        }
    }

    /**
     * isLoading true comes from the type 2 path and only resets fileId; false comes from a text
     * save, which shows a toast and closes the screen.
     */
    override fun onEditSaved(ok: Boolean?, isLoading: Boolean) {
        if (ok == true) {
            if (isLoading) {
                fileId = -1
            } else {
                ToastUtil.showToastById(context, R.string.a4a)
                finish()

            }

        }
    }

    override fun onEditInfoLoaded(ok: Boolean, response: String) {
        if (ok) {
            val albumBean = JsonUtils.fromJson(response, AlbumBean::class.java)
            // Counts the album images from the response: with 5 images the placeholder is added,
            // giving 6 items; with 8 there is no placeholder. A null images list gives 0, but then
            // there is nothing to append to.
            val minCount = albumBean.data?.images?.size ?: 0
            //还有位置能添加
            if (Math.min(minCount, maxImages) < maxImages) {
                val images = ImagesBean()
                images.id = -1
                images.setRealPerson(true)
                albumBean.data?.images?.add(images)
            }
            albumAdapter.setNewData(albumBean.data?.images)
        }
    }

    /**
     * Runs once per finished image; when the count reaches the batch size, it shows a toast,
     * reloads the album and sets RESULT_OK.
     */
    override fun onCategoryLoaded(fileId: String?) {
        uploadedCount++
        if (selectedImages.size == uploadedCount) {
            ToastUtil.showToastById(context, R.string.a3z)
            presenter.loadEditInfo()
            setResult(RESULT_OK)
        }

    }

    override fun onFieldSaved(response: String) {
        val uploadImageBean = JsonUtils.fromJson(response, UploadImageBean::class.java)
        // Pairs each selected image with the server entry at the same index. An empty token sends
        // the entry's id straight to loadCategory with no upload step. Otherwise updateStatus
        // uploads the file with the key and token and reports back in onStatusUpdated.
        for (index in selectedImages.indices) {
            if (StringUtils.isNotEmpty(selectedImages[index].largeImage)) {
                val token = uploadImageBean.data?.list?.get(index)?.token
                if (StringUtils.isEmpty(token)) {
                    presenter.loadCategory("fileId=" + uploadImageBean.data?.list?.get(index)?.id)
                } else {
                    presenter.updateStatus(
                        selectedImages[index].image,
                        uploadImageBean.data?.list?.get(index)?.id ?: 0,
                        uploadImageBean.data?.list?.get(index)?.key, uploadImageBean.data?.list?.get(index)?.token
                    )
                }
            }
        }
    }

    override fun onDetailFetched(response: String) {
        // Replaces the cached user and redraws the form; the !! assumes fromJson returned an
        // object.
        currentUser = JsonUtils.fromJson(response, MyUserBean::class.java)
        showUserInfo(currentUser!!)

    }

    override fun onEditOptionsLoaded(ok: Boolean, status: String?) {
        if (ok) {
            // Values pending review replace the displayed avatar, nickname and intro, so the user
            // edits what is awaiting review.
            reviewStatus = JsonUtils.fromJson(status, InfoReviewStatusBean::class.java)
            if (StringUtils.isNotEmpty(reviewStatus!!.data?.avatar?.content)) {
                if (StringUtils.isNotBlank(reviewStatus!!.data?.avatar?.content)) {
                    ImageLoader.loadUrl(this, reviewStatus!!.data?.avatar?.content, mViewBinding.ivAvatar)
                }
            }
            if (StringUtils.isNotEmpty(reviewStatus!!.data?.nickname?.content)) {
                mViewBinding.etNickname.setText(reviewStatus!!.data?.nickname?.content)
            }
            if (StringUtils.isNotEmpty(reviewStatus!!.data?.intro?.content)) {
                mViewBinding.etAbout.setText(reviewStatus!!.data?.intro?.content)
            }
        }
    }

    override fun onFormSubmitted(ok: Boolean, fileId: Int, type: Int, raw: String) {
        if (ok) {
            when (type) {
                // Avatar path: clears the tokens and records avatarFileId so the next confirm does
                // not upload the avatar again, then submits the text fields carried in raw.
                1 -> {
                    uploadTokens = null
                    avatarFileId = fileId
                    submitUrl(raw, false)
                }

                // Album path: stores the file id and submits with isLoading true, so onEditSaved
                // only resets fileId and keeps the screen open.
                2 -> {
                    this.fileId = fileId
                    submitUrl(raw, true)
                }
            }
        } else {
            // On failure, shows a toast and hides the loading indicator; no request is submitted.
            ToastUtil.showToastById(context, R.string.a3y)
            dismissLoading()
        }

    }

    override fun onStatusUpdated(imagePath: String, fileId: Int) {
        // A fileId of -1 marks a failed upload; a valid id continues to loadCategory, which ends
        // in onCategoryLoaded.
        if (fileId != -1) {
            presenter.loadCategory("fileId=$fileId")
        } else {
            ToastUtil.showToastById(context, R.string.a3y)
        }

    }

    override fun onPhotoUploaded(ok: Boolean, response: String, avatarPath: String, type: Int, raw: String) {
        if (ok) {
            val uploadImageBean = JsonUtils.fromJson(response, UploadImageBean::class.java)
            // A null bean or an empty list returns without calling anything further and without
            // dismissing the loading indicator.
            if (null == uploadImageBean || uploadImageBean.data?.list?.size == 0) {
                return
            }
            val token = uploadImageBean.data?.list?.get(0)?.token
            // With a token, submitForm uploads the avatar and the result arrives in
            // onFormSubmitted; without one, onFormSubmitted is called directly as a success with
            // the entry's id.
            if (StringUtils.isNotEmpty(token)) {
                presenter.submitForm(
                    avatarPath, uploadImageBean.data?.list?.get(0)?.id ?: 0, type,
                    uploadImageBean.data?.list?.get(0)?.key,
                    uploadImageBean.data?.list?.get(0)?.token, raw
                )
            } else {
                onFormSubmitted(true, uploadImageBean.data?.list?.get(0)?.id ?: 0, type, raw)
            }
        } else {
            dismissLoading()
        }

    }

    override fun onDetailLoaded(response: String) {
        // Reloads the album after an image's detail has been loaded.
        presenter.loadEditInfo()
    }

}
