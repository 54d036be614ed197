/*
 * Collects a feedback message, an email and up to three picked images or videos, uploads the
 * media, then posts the feedback form. The grid adapter always ends with an empty LocalMedia that
 * serves as the add tile, so a list of size one means nothing is picked. On submit with media, the
 * metadata of each file goes through the presenter to fetch per-file keys and tokens.
 * onDynamicDetail then uploads each file, and each finished upload bumps uploadIndex until it
 * reaches the list size. At that point the returned ids are joined and posted with the text;
 * without media the form is posted at once.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import r4.MapKeys
import app.alsavik.masti.R
import app.ui.binding.FeedbackFormLayout
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.RelDynPresenter
import com.alsavik.app.mvp.ui.adapter.AnonAlbumAdapter
import com.alsavik.app.utils.FileSizeUtils
import com.alsavik.app.utils.MediaUtils
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.UrlUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import contract.RelDynView
import decor.SpaceItemDecoration
import engine.ImageEngineFactory
import app.decoration.PictureHelper
import app.decoration.setSingleClick as handleSingleClick
import app.http.HttpRequestManager
import app.util.AppLog
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil

class UserFeedbackActivity : BaseActivity<RelDynPresenter?>(), RelDynView {

    private lateinit var viewBinding: FeedbackFormLayout
    /**
     * Holds the picked media followed by one trailing placeholder item whose path is empty;
     * several checks below rely on that placeholder being last.
     */
    private val albumAdapter = AnonAlbumAdapter()
    /**
     * Passed to the picker as its limit; the placeholder is not part of the picker's selection, so
     * the grid can show up to four cells.
     */
    private val maxSelectNum = 3
    /**
     * Server reply from loadDynamicDetail; submitWhenAllUploaded reads its list both to count
     * uploads and to collect the file ids.
     */
    private var uploadImageBean: UploadImageBean? = null

    /**
     * Number of files finished in the current submit; reset to zero in uploadSelectedMedia so a
     * retried submit starts counting again.
     */
    private var uploadIndex = 0
    override fun createPresenter(): RelDynPresenter? {
        return RelDynPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun createContentView(): View {
        viewBinding = FeedbackFormLayout.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        albumAdapter.setAddImageRes(R.mipmap.d2)
        val layoutParams =
            viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar below the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        viewBinding.viewTitleBar.tvTitle.text = getString(R.string.a5f)
        viewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        viewBinding.viewTitleBar.btnTitleBack.handleSingleClick({
            finish()
        })

        val gridLayoutManager: GridLayoutManager = GridLayoutManager(activity, 3)
        viewBinding.recyclerView.layoutManager = gridLayoutManager
        viewBinding.recyclerView.adapter = albumAdapter
        // The 9dp spacing is given the same column count of 3 as the grid manager above.
        val itemDecoration =
            SpaceItemDecoration(ResourceUtils.dp2px(context, 9f), 3)
        viewBinding.recyclerView.addItemDecoration(itemDecoration)

        albumAdapter.setOnItemClickListener { adapter, view, position ->
            onPhotoItemClick(adapter, view, position)
        }
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            onPhotoChildClick(adapter, view, position)
        }

        // the empty item acts as the "add" button
        albumAdapter.setNewData(
            mutableListOf(
                LocalMedia()
            )
        )
    }

    override fun initListener() {
        viewBinding.btnSubmit.handleSingleClick({
            // Only the email is required here; an empty message is kept from submitting by the
            // button state set in addLengthLimit.
            if (viewBinding.etEmail.text.toString().trim().isEmpty()) {
                ToastUtils.showShort(R.string.ad0)
                return@handleSingleClick
            }
            restoreStatus()
            // A size above one means at least one real item sits before the placeholder.
            if (albumAdapter.data.size > 1) {
                uploadSelectedMedia()
            } else {
                submitFeedback("")
            }
        })
        addLengthLimit(
            viewBinding.etContent,
            200,
            getString(R.string.a9v)
        )
    }

    override fun onDynamicDetail(result: String) {
        uploadImageBean = JsonUtils.fromJson(result, UploadImageBean::class.java)
        // Nothing happens when the reply fails to parse or carries no list, so no upload or submit
        // follows.
        if (uploadImageBean != null && !uploadImageBean?.data?.list.isNullOrEmpty()) {
            // The i-th reply entry is paired with the i-th adapter item, which matches because the
            // placeholder is last and is skipped when building the metadata.
            for (i in uploadImageBean?.data?.list?.indices!!) {
                if (StringUtils.isNotEmpty(uploadImageBean?.data?.list?.get(i)?.token)) {
                    presenter!!.uploadDynamic(
                        albumAdapter.data[i].path,
                        uploadImageBean?.data?.list?.get(i)?.key,
                        uploadImageBean?.data?.list?.get(i)?.token
                    )
                } else {
                    // An entry without a token is counted as done with no upload, so the total can
                    // still reach the list size.
                    submitWhenAllUploaded()
                }
            }
        }
    }

    override fun onPublishResult(msg: String) {
        // A non-empty message counts as a finished upload; an empty one shows an error and does
        // not advance the count, so that round never submits.
        if (StringUtils.isNotEmpty(msg)) {
            submitWhenAllUploaded()
        } else {
            ToastUtil.showToastById(context, R.string.a9z)
        }
    }

    override fun onSubmitResult(result: Boolean?) {
    }


    private fun uploadSelectedMedia() {
        uploadIndex = 0
        val metadataList = ArrayList<QiNiuTokenPushBean>()

        // The placeholder is dropped here by the empty-path check, so only real files get
        // metadata.
        albumAdapter.data.forEach { media ->
            AppLog.logDefaultError("未处理前的数据=" + JsonUtils.toJson(media))
            if (StringUtils.isNotEmpty(media.path)) {
                val bean = QiNiuTokenPushBean()
                bean.md5 = Md5Utils.getMd5(media.path)
                bean.name = media.fileName
                // Falls back to measuring the file when the picker reported a size of zero or
                // less.
                if (media.size <= 0) bean.size = FileSizeUtils.getFileSize(
                    media.path,
                    1
                ) else bean.size = media.size

                // Set dimensions
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    // The helper returns width and height as strings at positions 0 and 1, which
                    // are parsed to ints.
                    val size = MediaUtils.getVideoRotationSize(media.path)
                    bean.width = StringUtils.toInt(size[0])
                    bean.height = StringUtils.toInt(size[1])
                } else {
                    val rotation = MediaUtils.getExifRotation(media.path)
                    // For photos turned a quarter turn by EXIF the sides are swapped, so a
                    // 4000x3000 stored image with rotation 90 is sent as width 3000, height 4000.
                    if (rotation == 90 || rotation == 270) {
                        bean.width = media.height
                        bean.height = media.width
                    } else {
                        bean.width = media.width
                        bean.height = media.height
                    }
                }

                if (PictureMimeType.isHasVideo(media.mimeType)) bean.duration = media.duration
                metadataList.add(bean)
            }
        }

        if (metadataList.isNotEmpty()) {
            AppLog.logDefaultError("视频数据=" + JsonUtils.toJson(metadataList))
            // The metadata JSON is URL-encoded and sent as the files field, with the scene set to
            // feedback.
            presenter!!.loadDynamicDetail("scene=feedback&files=" + UrlUtils.encode(JsonUtils.toJson(metadataList)))
        } else {
            // Nothing to upload, so the loading state is dropped and a message is shown instead.
            dismissLoading()
            ToastUtil.showToastById(context, R.string.a9w)
        }
    }

    private fun submitWhenAllUploaded() {
        // Counts first, so every call, even before the reply is checked, moves toward the total.
        uploadIndex++
        if (uploadImageBean == null || uploadImageBean?.data?.list == null) return

        // Submits only when the count equals the list size; with ids 11, 12 and 13 this builds
        // "11,12,13".
        if (uploadIndex == uploadImageBean!!.data!!.list!!.size) {
            var fileIds = ""
            for (i in uploadImageBean!!.data!!.list!!.indices) {
                val id = uploadImageBean!!.data?.list?.get(i)?.id
                fileIds = if (i == 0) id.toString() else "$fileIds,$id"
            }
            submitFeedback(fileIds)
        }
    }

    private fun addLengthLimit(editText: EditText, maxLength: Int, message: String) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // setText re-enters afterTextChanged with the cut text, which is then within the
                // limit, so the trim runs once.
                if (editText.text.length > maxLength) {
                    editText.setText(editText.text.subSequence(0, maxLength).toString())
                    editText.setSelection(maxLength)
                    ToastUtil.showMessage(context, message)
                }

                // The counter shows the current length against a fixed 200.
                viewBinding.tvNum.text = s.length.toString() + "/200"
                // Enables submit when there is text or any picked media beyond the placeholder.
                viewBinding.btnSubmit.isEnabled = s.isNotEmpty() || albumAdapter.data.size != 1
            }
        })
    }

    private fun onPhotoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap on the placeholder, whose path is empty, opens the picker; any other tap previews
        // the media.
        if (StringUtils.isEmpty(albumAdapter.data[position].path)) openGallery3()
        else previewMedia(position)
    }

    private fun onPhotoChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.zp) {
            albumAdapter.remove(position)
            // Only the placeholder is left, so submit is turned off until media or text comes
            // back.
            if (albumAdapter.data.size == 1) viewBinding.btnSubmit.isEnabled = false
        }
    }

    private fun previewMedia(position: Int) {
        val selectedMedias = ArrayList<LocalMedia>()
        selectedMedias.addAll(albumAdapter.data)
        // Removes just the first item with an empty real path, which is the placeholder, then
        // stops.
        for (media in albumAdapter.data) {
            if (StringUtils.isEmpty(media.realPath)) {
                selectedMedias.remove(media)
                break
            }
        }
        PictureHelper.openPreview2(
            this,
            selectedMedias,
            2,
            position
        )
    }

    private fun openGallery3() {
        val selectedList = mutableListOf<LocalMedia>()
        selectedList.addAll(albumAdapter.data)
        // The picker gets only real items as its preselection, so the placeholder is not shown as
        // picked.
        albumAdapter.data.forEach { item ->
            if (StringUtils.isEmpty(item.path)) selectedList.remove(item)
        }

        PictureSelector.create(this@UserFeedbackActivity)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(2)
            .setLanguage(2)
            .setSelectedData(selectedList)
            .isWithSelectVideoImage(false)
            .setMaxSelectNum(maxSelectNum)
            .setMinSelectNum(1)
            .setImageEngine(ImageEngineFactory.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The picker result replaces the whole list, and a new placeholder is appended
                    // so the add tile stays last.
                    result.add(LocalMedia())
                    albumAdapter.setNewData(result)
                    viewBinding.btnSubmit.isEnabled = true
                }

                override fun onCancel() {}
            })
    }

    private fun submitFeedback(fileIds: String) {
        // Content and email are URL-encoded; the file ids are appended as they are.
        var params = "content=" + UrlUtils.encode(viewBinding.etContent.text.toString()) +
                "&email=" + UrlUtils.encode(viewBinding.etEmail.text.toString())

        if (fileIds != "") params += "&fileIds=$fileIds"

        if (params.startsWith("&")) params = params.substring(1)

        if (StringUtils.isNotEmpty(params)) {
            // On success the loading state is cleared, a thank-you message is shown and the screen
            // closes.
            HttpRequestManager.getInstance().url(MapKeys.USER_FEEDBACK)
                .setFormBody(params)
                .success { json: String ->
                    dismissLoading()
                    ToastUtil.showMessage(context, getString(R.string.a3e))
                    finish()
                }
                .build().post()
        }
    }
}
