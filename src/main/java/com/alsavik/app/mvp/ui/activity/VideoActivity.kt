/*
 * Shows the state of an intro video and lets the user pick a new one from the gallery and submit
 * it. On start it asks the presenter for the current record and uses the returned status to show
 * or hide the status label, the play icon and the remove button. On confirm it builds a metadata
 * entry for the picked file, shows loading and disables the button, then chains presenter calls
 * through the VideoView callbacks: a details request, an upload only when a token comes back, then
 * the final file submit. Every failure callback in that chain hides loading, re-enables the
 * confirm button and shows the fail label. selectedMedia is the only state passed from the picker
 * callback to the confirm handler.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.alsavik.masti.R
import app.base.ImageLoader
import app.ui.binding.VideoActivityBinding
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.VideoIntroStatusBean
import com.alsavik.app.mvp.presenter.VideoPresenter
import com.alsavik.app.mvp.view.dialog.ChoiceDialog
import com.alsavik.app.utils.FileSizeUtils
import com.alsavik.app.utils.MediaUtils
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.UrlUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import engine.ImageEngineFactory
import contract.VideoView

class VideoActivity : BaseActivity<VideoPresenter>(), View.OnClickListener, VideoView {
    /**
     * Set by the gallery picker and read by the confirm handler; while it is null, pressing
     * confirm does nothing.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Assigned in createContentView, so every other method here depends on that call having run
     * first.
     */
    private lateinit var mViewBinding: VideoActivityBinding
    override fun createPresenter(): VideoPresenter {
        return VideoPresenter(this)
    }

    override fun createContentView(): View {
        mViewBinding = VideoActivityBinding.inflate(
            layoutInflater
        )
        return mViewBinding.getRoot()
    }

    override fun initListener() {
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        mViewBinding.rrlVideo.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        mViewBinding.iBtnVideoError.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Its result arrives in onVideoListResult, which sets the initial preview state.
        presenter.loadVideoList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.title_intro_video)
    }

    /**
     * A failed request, unparsable JSON or a missing data object leaves the views as they are,
     * because a null status matches no branch.
     */
    override fun onVideoListResult(success: Boolean, response: String) {
        if (success) {
            val videoIntroStatusBean = JsonUtils.fromJson(
                response, VideoIntroStatusBean::class.java
            )
            val videoIntroBean =
                if (videoIntroStatusBean == null) null else videoIntroStatusBean.data
            when (videoIntroBean?.status) {
                // Status 0 hides the label, play icon and remove button, and loads no preview.
                0 -> {
                    mViewBinding.tvVideoFail.setVisibility(View.GONE)
                    mViewBinding.ivVideoPlay.setVisibility(View.GONE)
                    mViewBinding.iBtnVideoError.setVisibility(View.GONE)
                }

                // Status 1 reuses the label with the submitted text and background, the same look
                // onVideoFileResult gives after a successful submit.
                1 -> {
                    mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
                    mViewBinding.tvVideoFail.setText(R.string.intro_video_submitted)
                    mViewBinding.tvVideoFail.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.intro_video_submitted_bg))
                    mViewBinding.ivVideoPlay.setVisibility(View.VISIBLE)
                    mViewBinding.iBtnVideoError.setVisibility(View.VISIBLE)
                    ImageLoader.loadImageWithDefaults(
                        getContext(), mViewBinding.ivVideoBg,
                        videoIntroBean?.filePath
                    )
                }

                // Status 2 shows the preview but keeps the label hidden.
                2 -> {
                    mViewBinding.tvVideoFail.setVisibility(View.GONE)
                    mViewBinding.ivVideoPlay.setVisibility(View.VISIBLE)
                    mViewBinding.iBtnVideoError.setVisibility(View.VISIBLE)
                    ImageLoader.loadImageWithDefaults(
                        getContext(), mViewBinding.ivVideoBg,
                        videoIntroBean?.filePath
                    )
                }

                -1 -> {
                    // Status -1 shows the label with whatever text and background the layout gives
                    // it, unlike status 1, which sets both.
                    mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
                    mViewBinding.ivVideoPlay.setVisibility(View.VISIBLE)
                    mViewBinding.iBtnVideoError.setVisibility(View.VISIBLE)
                    ImageLoader.loadImageWithDefaults(
                        getContext(), mViewBinding.ivVideoBg,
                        videoIntroBean?.filePath
                    )
                }

            }
        }
    }

    /**
     * imagePath is the local path passed to loadVideoDetail, handed on here so the upload can read
     * the file.
     */
    override fun onVideoDetailResult(success: Boolean, response: String, imagePath: String) {
        if (success) {
            val tokenPushBean = JsonUtils.fromJson(
                response, UploadImageBean::class.java
            )
            if (tokenPushBean != null) {
                val uploadImageBeanData = tokenPushBean.data
                val listBeans = if (uploadImageBeanData == null) null else uploadImageBeanData.list
                // An empty list ends the flow here with no further presenter call. A null list
                // instead falls through with a null token and vId 0, which leads to
                // loadVideoFile(0).
                if (listBeans != null && listBeans.size == 0) {
                    return
                }
                // Only the first entry is used, matching the single-file list sent by the confirm
                // handler.
                val listBean = listBeans?.get(0)
                val token: String? = listBean?.token
                val md5: String? = listBean?.key
                // Falls back to 0 when there is no entry or no id.
                val vId = listBean?.id ?: 0
                // Without an upload token the file is already on the server, so submit directly
                if (StringUtils.isNotEmpty(token)) {
                    presenter.uploadVideo(imagePath, md5, token, vId)
                } else {
                    presenter.loadVideoFile(vId)
                }
            }
        } else {
            dismissLoading()
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
        }
    }

    override fun onUploadVideoResult(success: Boolean, response: String, vId: Int) {
        if (success) {
            // The vId from the details response is carried through the upload so this final step
            // can name the same record.
            presenter.loadVideoFile(vId)
        } else {
            dismissLoading()
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
        }
    }

    override fun onVideoFileResult(success: Boolean, response: String) {
        // Called before the branch so the loading view closes whether the submit worked or not.
        dismissLoading()
        if (success) {
            ToastUtil.showToastById(getContext(), R.string.submit_success)
            mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
            mViewBinding.tvVideoFail.setText(R.string.intro_video_submitted)
            mViewBinding.tvVideoFail.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.intro_video_submitted_bg))
            mViewBinding.ivVideoPlay.setVisibility(View.VISIBLE)
            mViewBinding.iBtnVideoError.setVisibility(View.VISIBLE)
            // Reports success to the calling activity.
            setResult(RESULT_OK)
        } else {
            // Re-enabling the button lets the user retry with the same selectedMedia.
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.setVisibility(View.VISIBLE)
        }
    }

    override fun onClick(v: View) {
        var dialog: ChoiceDialog?
        when (v) {
            mViewBinding.viewTitleBar.flTitleBack -> finish()
            mViewBinding.rrlVideo ->                 // 点击视频
                PictureSelector.create(this).openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(ImageEngineFactory.create()).setSelectionMode(
                    1
                ).setLanguage(2).forResult(object :
                    OnResultCallbackListener<LocalMedia> {
                    // Only the first picked item is kept; an empty result changes nothing.
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        if (result.size > 0) {
                            selectedMedia = result[0]
                            ImageLoader.loadImageWithDefaults(
                                getContext(),
                                mViewBinding.ivVideoBg,
                                result[0].path
                            )
                            mViewBinding.ivVideoPlay.setVisibility(View.VISIBLE)
                            mViewBinding.iBtnVideoError.setVisibility(View.VISIBLE)
                            mViewBinding.tvVideoFail.setVisibility(View.GONE)
                            // Confirm is enabled only once a file is picked; the dialog reset
                            // turns it off again.
                            mViewBinding.btnConfirm.setEnabled(true)
                        }
                    }

                    override fun onCancel() {
                    }
                })

            mViewBinding.iBtnVideoError -> {
                dialog = ChoiceDialog(getContext(), 3)
                // The dialog result goes to resetVideoState, which acts only on a negative choice.
                dialog.setChoiceListener { success: Boolean -> resetVideoState(success) }
                dialog.show()
            }
            mViewBinding.btnConfirm -> {
                if (selectedMedia != null) {
                    val filesBeans: MutableList<QiNiuTokenPushBean?> =
                        ArrayList<QiNiuTokenPushBean?>()
                    val fileBean = QiNiuTokenPushBean()
                    fileBean.setMd5(Md5Utils.getMd5(selectedMedia?.getPath()))
                    fileBean.setName(selectedMedia?.getFileName())
                    // When the picker reports no positive size, the size is read from the real
                    // path on disk instead.
                    if ((selectedMedia?.getSize() ?: 0L) <= 0) {
                        fileBean.setSize(
                            FileSizeUtils.getFileSize(
                                selectedMedia?.getRealPath(), 1
                            )
                        )
                    } else {
                        fileBean.setSize(selectedMedia?.getSize() ?: 0L)
                    }
                    // The helper returns at least two entries, read as strings: width first, then
                    // height.
                    val size =
                        MediaUtils.getVideoRotationSize(selectedMedia?.getRealPath())
                    fileBean.setWidth(StringUtils.toInt(size[0]))
                    fileBean.setHeight(StringUtils.toInt(size[1]))
                    // The duration is set only for a video MIME type; otherwise the bean keeps its
                    // default.
                    if (PictureMimeType.isHasVideo(selectedMedia?.getMimeType())) {
                        fileBean.setDuration(selectedMedia?.getDuration() ?: 0L)
                    }
                    filesBeans.add(fileBean)
                    showLoading(R.string.uploading)
                    // Disabled until a callback in the submit chain re-enables it on failure,
                    // which stops a second submit while one is running.
                    mViewBinding.btnConfirm.setEnabled(false)
                    // For example, a single picked file becomes scene=introVideo&files= followed
                    // by the URL-encoded JSON array holding its one bean.
                    val params =
                        "scene=introVideo&files=" + UrlUtils.encode(JsonUtils.toJson(filesBeans))
                    // The real path goes along so onVideoDetailResult can pass it to uploadVideo.
                    presenter.loadVideoDetail(params, selectedMedia?.getRealPath())
                }
            }
        }
    }

    // Clears the video preview when the dialog returns a negative choice
    private fun resetVideoState(success: Boolean) {
        if (!success) {
            // The empty path clears the preview image.
            ImageLoader.loadImageWithDefaults(getContext(), mViewBinding.ivVideoBg, "")
            mViewBinding.ivVideoPlay.setVisibility(View.GONE)
            mViewBinding.iBtnVideoError.setVisibility(View.GONE)
            mViewBinding.tvVideoFail.setVisibility(View.GONE)
            mViewBinding.btnConfirm.setEnabled(false)
        }
    }
}
