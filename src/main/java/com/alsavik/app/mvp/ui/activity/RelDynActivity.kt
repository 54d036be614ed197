/*
 * Publishing is a chain of presenter callbacks. publish builds one QiNiuTokenPushBean per media
 * and asks for tokens, onDynamicDetail starts one upload per token, and onPublishResult counts
 * finished uploads and calls submit with the token ids once all succeed. uploadImageBean,
 * uploadedCount and uploadFailed are shared across these calls and reset at each publish. The
 * confirm button stays disabled until a failure, a submit answer or dismissLoading enables it
 * again.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.masti.R
import app.ui.binding.ReleaseDynamicBinding
import app.util.JsonUtils
import app.util.ToastUtil
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.RelDynPresenter
import com.alsavik.app.mvp.ui.adapter.AnonAlbumAdapter
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.UrlUtils
import com.base.common.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia
import contract.RelDynView

/**
 * Post editor: the media picked on the feed (extra "LocalMediaList") and a text. Publishing asks
 * for one upload token per file, uploads each file, then sends the text with the uploaded file
 * ids; the screen closes once the post is accepted.
 */
class RelDynActivity : BaseActivity<RelDynPresenter>(), RelDynView {

    private lateinit var binding: ReleaseDynamicBinding

    private val albumAdapter = AnonAlbumAdapter()

    /**
     * onPublishResult reads the token count and ids from here, so this must be set before any
     * upload reports back.
     */
    private var uploadImageBean: UploadImageBean? = null

    // Files whose upload has finished, successful or not
    private var uploadedCount = 0

    // Set when any file of the current publish failed to upload
    private var uploadFailed = false

    override fun createPresenter(): RelDynPresenter {
        return RelDynPresenter(this)
    }

    override fun createContentView(): View {
        binding = ReleaseDynamicBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(bundle: Bundle?) {
        binding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        binding.rvReleDyn.layoutManager = GridLayoutManager(this, 3)
        binding.rvReleDyn.adapter = albumAdapter
        // A missing extra becomes an empty list, and publishing then sends the text alone.
        val medias = intent.getParcelableArrayListExtra<LocalMedia>("LocalMediaList") ?: arrayListOf()
        albumAdapter.setNewData(medias)
        albumAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.zp) albumAdapter.remove(position)
        }
    }

    override fun initData(bundle: Bundle?) {}

    override fun initListener() {
        binding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { publish() }
    }

    private fun publish() {
        // Disabled first, so repeat taps cannot start a second round that shares the same
        // counters.
        binding.btnConfirm.isEnabled = false
        uploadedCount = 0
        uploadFailed = false
        // Media with a null or empty path are skipped; onDynamicDetail applies the same filter, so
        // token i matches media i.
        val files = albumAdapter.data.filter { !it.path.isNullOrEmpty() }.map { media ->
            QiNiuTokenPushBean().apply {
                md5 = Md5Utils.getMd5(media.realPath ?: media.path)
                name = media.fileName
                size = media.size
                width = media.width
                height = media.height
                duration = media.duration
            }
        }
        // With no media, tokens and uploads are skipped and only the text is submitted.
        if (files.isEmpty()) {
            submit("")
        } else {
            presenter.loadDynamicDetail("scene=post&files=" + UrlUtils.encode(JsonUtils.toJson(files)))
        }
    }

    private fun submit(fileIds: String) {
        // The text is URL-encoded, while fileIds is appended as comma-joined numbers; for example,
        // tokens with ids 7 and 9 give &fileIds=7,9.
        var params = "content=" + UrlUtils.encode(binding.editRelDyn.text.toString())
        if (fileIds.isNotEmpty()) params += "&fileIds=$fileIds"
        presenter.submitReport(params)
    }

    /** Upload tokens arrived: upload each picked file with its own. */
    override fun onDynamicDetail(result: String) {
        uploadImageBean = JsonUtils.fromJson(result, UploadImageBean::class.java)
        // A null list stops here; an empty list starts no upload, so onPublishResult never fires
        // for this publish.
        val tokens = uploadImageBean?.data?.list ?: return
        val medias = albumAdapter.data.filter { !it.path.isNullOrEmpty() }
        // Pairs by index, so the token list is expected in the order the files were sent and no
        // longer than the media list.
        for (i in tokens.indices) {
            presenter.uploadDynamic(medias[i].realPath ?: medias[i].path, tokens[i].key, tokens[i].token)
        }
    }

    /** One file uploaded ("" when it failed); once all are done the post is sent. */
    override fun onPublishResult(result: String) {
        // Failures are counted too, so a round of 3 tokens ends on the third call whatever the
        // results.
        uploadedCount++
        if (result.isEmpty()) uploadFailed = true
        val tokens = uploadImageBean?.data?.list ?: return
        if (uploadedCount == tokens.size) {
            // One failed file drops the whole post: nothing is submitted, and the button comes
            // back so a retry can start over with new tokens.
            if (uploadFailed) {
                binding.btnConfirm.isEnabled = true
                ToastUtil.showToastById(this, R.string.a3y)
                return
            }
            submit(tokens.joinToString(",") { it.id.toString() })
        }
    }

    override fun onSubmitResult(success: Boolean?) {
        // Re-enabled on any answer so a failed submit can be retried; only a true result closes
        // the screen with RESULT_OK.
        binding.btnConfirm.isEnabled = true
        if (success == true) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun dismissLoading() {
        // Also re-enables confirm whenever loading is dismissed, which frees the button even when
        // no callback above runs.
        super.dismissLoading()
        binding.btnConfirm.isEnabled = true
    }
}
