/*
 * Runs a recharge feedback screen where the user types up to 200 characters and picks up to three
 * media files, then submits them. Submitting turns every album item with a path into file metadata
 * and sends it to the ViewModel to get upload tokens. The token observer stores the returned list
 * and uploads item 0. Each upload success calls uploadNextImage, which moves to the next item
 * until all are done, then joins the returned ids and submits them with the text.
 * waitUploadAlbums, waitUploadIndex and selectedMedia are shared across these callbacks, and the
 * album list keeps an empty LocalMedia last as the "add" tile.
 */
package app.lorletor.alsavik.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.vm.RechargeFeedbackVM
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.ui.adapter.AnonAlbumAdapter as RelDynAlbumAdapter
import com.alsavik.app.utils.FileSizeUtils
import com.alsavik.app.utils.MediaUtils
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.UrlUtils
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.ui.binding.FeedbackBinding
import engine.ImageEngineFactory
import decoration.GridDividerDecoration as GridSpacingItemDecoration
import app.decoration.PictureHelper
import app.decoration.setSingleClick as throttleClick
import strings.hasPath
import strings.isPlaceholderPath
import strings.parseIntSafe

/**
 * 充值反馈页面
 *
 * 用户可选择图片/视频并填写反馈内容，提交成功后显示成功视图。
 */
class RechargeFeedbackUI : TransparentStatusBar2UI<FeedbackBinding>() {

    private val viewModel by viewModels<RechargeFeedbackVM>()

    /** 已选图片适配器 */
    private val albumAdapter = RelDynAlbumAdapter()

    /** 最多可选图片数量 */
    private val maxSelectCount = 3
    /** 待上传图片列表 */
    private val waitUploadAlbums = arrayListOf<UploadImageBean.DataBean.ListBean>()
    /** 待上传索引 */
    private var waitUploadIndex = 0
    /** 已选择的本地媒体 */
    private val selectedMedia = arrayListOf<LocalMedia>()

    /**
     * 初始化标题栏、图片列表、输入框与提交按钮。
     */
    override fun initViews() {
        super.initViews()
        // 设置标题栏
        viewBinding.titleBar.tvTitle.setText(R.string.acf)
        viewBinding.titleBar.tvTitle.isVisible = true
        viewBinding.titleBar.btnTitleBack.throttleClick { onBackClick(it) }
        (viewBinding.titleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()

        // 照片列表
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        viewBinding.recyclerView.adapter = albumAdapter
        // Leaves no horizontal gap and puts 10 of spacing between rows in the three-column grid.
        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration().setSpacing(0f, 10f))
        albumAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        albumAdapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        // 初始添加一个空 LocalMedia 作为占位“添加”按钮
        albumAdapter.setNewData(mutableListOf(LocalMedia()))

        // 文本框字数限制
        viewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the count before any trim, so pasting 250 characters shows 250/200 for a
                // moment.
                viewBinding.tvNum.text = "${s!!.length}/200"
                // setText runs this callback again with exactly 200 characters, which updates the
                // counter to 200/200 and ends the recursion because the length is no longer over
                // the limit.
                if (s.length > 200) {
                    val showText = s.subSequence(0, 200).toString()
                    viewBinding.etContent.setText(showText)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 提交按钮
        viewBinding.btnSubmit.throttleClick { onSubmitClick(it) }
    }

    /**
     * 观察 ViewModel 的 LiveData 并更新界面。
     */
    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)

        // 获取token成功回调，开始上传
        viewModel.fileTokenLiveData.observe(this) { dataBean ->
            dataBean.list?.let {
                // A null or empty token list does nothing, so nothing is uploaded and submit is
                // never called.
                if (it.isNotEmpty()) {
                    waitUploadAlbums.clear()
                    waitUploadAlbums.addAll(it)
                    // The index starts at 0 so the first returned item pairs with
                    // selectedMedia[0]; uploadNextImage increments before it reads.
                    waitUploadIndex = 0

                    val first = it.first()
                    // An item without a token is not uploaded; uploadNextImage skips to the next
                    // one.
                    if (first.token.isNullOrEmpty()) {
                        uploadNextImage()
                    } else {
                        // The server list is matched to selectedMedia by position, so both must be
                        // in the same order.
                        viewModel.compressFile(
                            first.token!!,
                            PictureHelper.getRealOrCutPath(selectedMedia[waitUploadIndex])
                        )
                    }
                }
            }
        }

        // 上传文件成功回调
        viewModel.uploadLiveData.observe(this) { data: BaseResponse ->
            if (data.isSuccess) {
                // A failed upload does not advance the chain, so later files and the final submit
                // are not sent.
                uploadNextImage()
            }
        }

        // 提交结果回调
        viewModel.submitLiveData.observe(this) { data: BaseResponse ->
            if (data.isSuccess) {
                // 切换视图为成功状态（复用layout，隐藏编辑区，显示成功组件）
                viewBinding.tvTitle.text = getString(R.string.acj)
                // Hides the editing area and shows the success view inside the same layout.
                viewBinding.nestedScrollView.isGone = true
                viewBinding.successView.isVisible = true

                // 点击确定关闭页面
                viewBinding.btnOk.throttleClick { finish() }
            } else {
                ToastUtils.showShort(data.msg)
            }
        }
    }

    /** 返回点击 */
    private fun onBackClick(view: View) {
        finish()
    }

    /** 条目点击：占位项打开相册，否则预览 */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes adapter data, which includes the placeholder tile at the end.
        val path = albumAdapter.data[position].path
        if (path.isPlaceholderPath()) {
            openGallery2()
        } else {
            openImagePreview(position)
        }
    }

    /** 条目子控件点击：删除按钮移除该项 */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // The delete icon removes the media from both lists so selectedMedia indexes stay in
            // step with the upload list.
            R.id.zp -> {
                // The removed item is also dropped from selectedMedia so its indexes keep matching
                // the adapter items sent for upload.
                selectedMedia.remove(albumAdapter.data[position])
                albumAdapter.remove(position)
            }
        }
    }

    /** 提交按钮点击：校验内容后开始提交 */
    private fun onSubmitClick(view: View) {
        // The trimmed text is used only for the emptiness check; submitWithUploadedImages sends
        // the untrimmed text.
        val text = viewBinding.etContent.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showShort(R.string.aci)
            return
        }
        submitFeedback()
    }

    /** 开始提交：构建文件信息列表，请求七牛token */
    private fun submitFeedback() {
        val files = arrayListOf<QiNiuTokenPushBean>()
        // Items where hasPath is false, such as the placeholder, add no entry.
        for (albumBean in albumAdapter.data) {
            if (!albumBean.path.hasPath()) continue
            val push = QiNiuTokenPushBean()
            push.setMd5(Md5Utils.getMd5(albumBean.path))
            push.setName(albumBean.fileName)
            // A reported size of zero or less falls back to reading the size from the file.
            push.setSize(if (albumBean.size > 0) albumBean.size else FileSizeUtils.getFileSize(albumBean.path, 1))

            if (PictureMimeType.isHasVideo(albumBean.mimeType)) {
                // The result is read as width at index 0 and height at index 1; parseIntSafe
                // converts each string.
                val map = MediaUtils.getVideoRotationSize(albumBean.path)
                push.setWidth(map[0].parseIntSafe())
                push.setHeight(map[1].parseIntSafe())
            } else {
                val orientation = MediaUtils.getExifRotation(albumBean.path)
                // A 4000x3000 photo with EXIF rotation 90 is reported as 3000 wide and 4000 high,
                // which matches how it displays.
                if (orientation == 90 || orientation == 270) {
                    push.setWidth(albumBean.height)
                    push.setHeight(albumBean.width)
                } else {
                    push.setWidth(albumBean.width)
                    push.setHeight(albumBean.height)
                }
            }

            // Duration is set only for video.
            if (PictureMimeType.isHasVideo(albumBean.mimeType)) {
                push.setDuration(albumBean.duration)
            }
            files.add(push)
        }
        // With no media, a toast is shown and no request is sent, so feedback cannot be submitted
        // with text alone.
        if (files.isNotEmpty()) {
            val filesJson = Gson().toJson(files)
            // The JSON is URL-encoded so its characters do not break the key=value query string.
            val param = "scene=feedback&files=${UrlUtils.encode(filesJson)}"
            viewModel.getFileToken(param)
        } else {
            ToastUtils.showShort(R.string.ach)
        }
    }

    /**
     * 打开相册选择媒体，已选项（去掉占位项）作为初始选中。
     */
    private fun openGallery2() {
        val selectList = arrayListOf<LocalMedia>()
        val data = albumAdapter.data
        selectList.addAll(data)
        // The loop breaks right after the removal because iterating further over a list that was
        // just changed would throw ConcurrentModificationException.
        for (localMedia in selectList) {
            if (localMedia.path.isPlaceholderPath()) {
                selectList.remove(localMedia)
                break
            }
        }

        // Multiple selection allows one to maxSelectCount items, does not mix images and videos,
        // and starts from the current selection.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setLanguage(2)
            .setSelectedData(selectList)
            // 是否需要图片或者视频同时选择
            .isWithSelectVideoImage(false)
            // 设置最大选择量
            .setMaxSelectNum(maxSelectCount)
            // 设置最小选择量
            .setMinSelectNum(1)
            .setImageEngine(ImageEngineFactory.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // selectedMedia holds only the real picks in display order, filled before the
                    // placeholder is appended.
                    selectedMedia.clear()
                    selectedMedia.addAll(result)
                    // 添加一个空 LocalMedia 作为占位“添加”按钮
                    result.add(LocalMedia())
                    // result is reused as the adapter list, so the placeholder goes last and real
                    // items keep indexes 0 to n-1.
                    albumAdapter.setNewData(result)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 拼接已上传文件的 id 并提交反馈内容。
     */
    private fun submitWithUploadedImages() {
        var ids = ""
        // Joins every returned item's id, including items skipped for a missing token; for ids 11,
        // 12 and 13 this gives "11,12,13".
        waitUploadAlbums.forEachIndexed { index, item ->
            if (index == 0) ids = item.id.toString() else ids += (",${item.id}")
        }
        viewModel.submit(ids, viewBinding.etContent.text.toString())
    }

    /**
     * 预览已选媒体（去掉占位项）。
     *
     * @param position 点击的条目位置
     */
    private fun openImagePreview(position: Int) {
        val images = arrayListOf<LocalMedia>()
        images.addAll(albumAdapter.data)
        for (localMedia in albumAdapter.data) {
            // Dropping the trailing placeholder leaves real items at their adapter positions, so
            // the tapped position stays valid for the preview.
            if (localMedia.realPath.isPlaceholderPath()) {
                images.remove(localMedia)
                break
            }
        }
        PictureHelper.openPreview2(this, images, 2, position)
    }

    /**
     * 上传下一个文件，全部完成后提交反馈。
     */
    private fun uploadNextImage() {
        // The index moves forward before it is checked; with three items, the call after item 2
        // finishes makes it 3 and goes to submit.
        waitUploadIndex++
        if (waitUploadIndex < waitUploadAlbums.size) {
            val img = waitUploadAlbums[waitUploadIndex]
            if (img.token.isNullOrEmpty()) {
                // Missing tokens recurse directly, so several such items in a row are all skipped
                // in one pass.
                uploadNextImage()
            } else {
                viewModel.compressFile(
                    img.token!!,
                    PictureHelper.getRealOrCutPath(selectedMedia[waitUploadIndex])
                )
            }
        } else {
            submitWithUploadedImages()
            // The progress indicator is hidden once the last file is handled and submit has been
            // requested.
            viewModel.hideProgress()
        }
    }

}
