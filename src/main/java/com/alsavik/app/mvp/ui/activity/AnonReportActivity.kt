/*
 * Lets the user write an anonymous report of up to 200 characters and attach up to three pictures,
 * then sends it for the user id passed in the intent. The adapter holds the picked pictures. While
 * fewer than three are chosen, it also holds one empty LocalMedia at the front that acts as the
 * add tile. With pictures, submitting first sends their metadata to the presenter, whose reply
 * holds one entry per picture; each picture is then uploaded or skipped, and the report is sent
 * with the joined entry ids once every entry is counted. Without pictures, the report goes out
 * directly with an empty id list.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.masti.R
import app.decoration.PictureHelper
import app.decoration.setSingleClick as handleSingleClick
import app.ui.binding.AnonPostBinding
import app.util.JsonUtils
import app.util.StringUtils
import app.util.ToastUtil
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.AnonReportPresenter
import com.alsavik.app.mvp.ui.adapter.AnonAlbumAdapter
import com.alsavik.app.utils.Md5Utils
import com.alsavik.app.utils.MediaUtils
import com.alsavik.app.utils.UrlUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import decor.SpaceItemDecoration
import t4.AnonReportView
import android.view.View

/**
 * 匿名举报
 */
class AnonReportActivity : BaseActivity<AnonReportPresenter>(), AnonReportView {
    private lateinit var binding: AnonPostBinding
    private val adapter = AnonAlbumAdapter()
    /**
     * Counts server entries that are finished, either uploaded or skipped because they carry no
     * token. It is reset to zero on each submit.
     */
    private var uploadedCount = 0
    /**
     * Position in the server list paired with the next picture that has a path, so the pairing
     * relies on both lists being in the same order.
     */
    private var currentIndex = 0
    private var uploadImage: UploadImageBean? = null
    private var userId = 0L
    private val maxCount = 3

    override fun createPresenter(): AnonReportPresenter {
        return AnonReportPresenter(this)
    }

    override fun initListener() {
        binding.tvSubmit.setOnClickListener {
            uploadedCount = 0
            currentIndex = 0
            // More than one item means at least one real picture, because a lone item is the empty
            // add tile.
            if (adapter.data.size > 1) {
                val items = arrayListOf<QiNiuTokenPushBean>()
                adapter.data.forEach {
                    if (StringUtils.isNotEmpty(it.path)) {
                        val bean = QiNiuTokenPushBean()
                        bean.md5 = Md5Utils.getMd5(it.path)
                        bean.name = it.fileName
                        bean.size = it.size
                        // Width and height are swapped for a 90 or 270 degree EXIF rotation, so a
                        // rotated 4000x3000 photo is reported as 3000x4000.
                        val degree = MediaUtils.getExifRotation(it.path)
                        if (degree == 90 || degree == 270) {
                            bean.width = it.height
                            bean.height = it.width
                        } else {
                            bean.width = it.width
                            bean.height = it.height
                        }
                        items.add(bean)
                    }
                }
                val data = "scene=complaint&files=" + UrlUtils.encode(JsonUtils.toJson(items))
                presenter.fetchReportTypes(data)
            } else {
                //直接上传
                presenter.submitReport(userId, UrlUtils.encode(binding.etContent.text.toString()), "")
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewTitleBar.tvTitle.setText(R.string.a46)
        binding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        binding.viewTitleBar.btnTitleBack.handleSingleClick {
            finish()
        }

        userId = intent.getLongExtra("userId", 0)
        val layoutManager = GridLayoutManager(context, 3)
        binding.rvAnonReport.layoutManager = layoutManager
        binding.rvAnonReport.adapter = adapter
        val decoration = SpaceItemDecoration(24, 3)
        binding.rvAnonReport.addItemDecoration(decoration)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.zp -> {
                    adapter.remove(position)
                    // Restores the add tile only when a set of three lost one, which leaves two
                    // items that both have paths. When the tile is already at index 0, its empty
                    // path keeps a second tile from being added.
                    if (adapter.data.size == 2 && StringUtils.isNotEmpty(adapter.data[0].path)) {
                        adapter.addData(0, LocalMedia())
                    }
                }

                R.id.or -> {
                    if (StringUtils.isEmpty(adapter.data[position].path)) {
                        showPicker()
                    } else {
                        previewImage(position)
                    }
                }
            }
        }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val totalCount = 200;//200个汉字
                // Longer text is cut to its first 200 characters and the cursor is placed at the
                // end; setText fires this watcher again on the cut text.
                if (s.length > totalCount) {
                    binding.etContent.setText(s.subSequence(0, totalCount).toString())
                    binding.etContent.setSelection(totalCount)
                }
                binding.tvRelTips.text = StringUtils.format("%d/%d", s.length, totalCount)
            }
        })
    }

    override fun createContentView(): View {
        binding = AnonPostBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        val media = LocalMedia()
        adapter.addData(media)
    }

    private fun showPicker() {
        val selectList = ArrayList<LocalMedia>()
        selectList.addAll(adapter.data)
        // The picker receives only real pictures, so the first item with an empty path is dropped
        // from the copy.
        for (r in selectList) {
            if (StringUtils.isEmpty(r.path)) {
                selectList.remove(r)
                break
            }
        }
        PictureHelper.openGallery4(this, maxCount, false, 2)
                .setSelectedData(selectList)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Fewer than three picks puts the add tile back at index 0, so two picks
                        // give [tile, a, b]. A null result adds nothing and is passed on as is.
                        if (result == null || result.size != maxCount) {
                            result?.add(0, LocalMedia())
                        }
                        adapter.setNewData(result)
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Called after each finished entry; it sends the report only once uploadedCount reaches the
     * server list size. Ids are joined in list order, so ids 5 and 9 give "5,9".
     */
    private fun submitReport() {
        val rdId = uploadImage?.data?.list
        var rdIds = ""
        if (rdId != null) {
            val totalSize = rdId.size
            if (uploadedCount == totalSize) {
                for (i in 0 until totalSize) {
                    rdIds = if (i == 0) {
                        rdId[i].id.toString()
                    } else {
                        StringBuilder(rdIds).append(',').append(rdId[i].id).toString()
                    }
                }
                presenter.submitReport(userId, UrlUtils.encode(binding.etContent.text.toString()), rdIds)
            }
        }
    }

    private fun previewImage(position: Int) {
        val selectList = arrayListOf<LocalMedia>()
        selectList.addAll(adapter.data)
        for (r in adapter.data) {
            if (StringUtils.isEmpty(r.path)) {
                selectList.remove(r)
                break
            }
        }
        // The preview list lacks the add tile, so a tile before the tapped item shifts the index
        // down by one: with [tile, a, b], tapping b at position 2 opens index 1.
        val emptyIndex = adapter.data.indexOfFirst { StringUtils.isEmpty(it.path) }
        PictureHelper.openPreview2(this, selectList, 2, if (emptyIndex in 0 until position) position - 1 else position)
    }

    /**
     * Handles the reply to the metadata request. A picture whose entry has no token needs no
     * upload and counts as done at once; any other picture is uploaded with its entry's id, key
     * and token.
     */
    override fun showReportTypes(result: String) {
        uploadImage = JsonUtils.fromJson(result, UploadImageBean::class.java)
        for (media in adapter.data) {
            if (StringUtils.isNotEmpty(media.path)) {
                if (StringUtils.isEmpty(uploadImage?.data?.list?.get(currentIndex)?.token)) {
                    uploadedCount++
                    submitReport()
                } else {
                    val id = uploadImage?.data?.list?.get(currentIndex)?.id ?: 0
                    val key = uploadImage?.data?.list?.get(currentIndex)?.key
                    val token = uploadImage?.data?.list?.get(currentIndex)?.token;
                    presenter.submitReportDetail(media.path, id, key, token)
                }
                currentIndex++
            }
        }
    }

    /**
     * A non-empty reply counts the upload as done. An empty one shows an error toast and leaves
     * the count short, so the report is not sent.
     */
    override fun onReportDetailResult(result: String) {
        if (StringUtils.isNotEmpty(result)) {
            uploadedCount++
            submitReport()
        } else {
            ToastUtil.showToastById(context, R.string.a3y)
        }
    }

    override fun onReportSubmitted(result: String) {
        ToastUtil.showToastById(context, R.string.a45)
        finish()
    }
}
