/*
 * Gathers shared PictureSelector setup: a square crop engine backed by UCrop, Luban-based compress
 * engines, builders for multi-select and single-select gallery models, and preview launchers. The
 * engines are lambdas that forward to private helpers, so the selector drives them once the user
 * has picked images. The builders return models without starting them, leaving forResult to the
 * caller. Compression reports each source back through the listener under its key string, with the
 * compressed file's path on success and null on error.
 */
package app.decoration

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import engine.ImageEngineFactory
import java.io.File
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban

/**
 * PictureSelector 公共引擎与配置
 */
object PictureHelper {

    // 裁剪引擎（正方形）
    val cropEngine = CropFileEngine { fragment, srcUri, destUri, dataSource, requestCode ->
        startCrop(fragment, srcUri, destUri, dataSource, requestCode)
    }

    // 压缩引擎
    val compressEngine = CompressFileEngine { context, list, listener ->
        compressImages(context, list, listener)
    }

    /**
     * ignoreBy(100) is Luban's size threshold, below which a file is left uncompressed. Every
     * result, success or failure, goes to the listener, so the selector can match it to its
     * source.
     */
    private fun compressImages(
        context: Context, list: ArrayList<Uri>, listener: OnKeyValueResultCallbackListener
    ) {
        Luban.with(context).load(list).ignoreBy(100).setRenameListener { source ->
            createCompressedFileName(source)
        }.filter { path ->
            isCompressibleImage(path)
        }.setCompressListener(object : OnNewCompressListener {
            // A null path tells the selector that no compressed copy exists for s.
            override fun onError(s: String, e: Throwable) {
                listener.onCallback(s, null)
            }

            override fun onSuccess(s: String, compressFile: File) {
                listener.onCallback(s, compressFile.absolutePath)
            }

            override fun onStart() {}
        }).launch()
    }

    private fun isCompressibleImage(path: String): Boolean {
        return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)
                || !PictureMimeType.isUrlHasGif(path)
    }

    private fun startCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri,
        dataSource: java.util.ArrayList<String>, requestCode: Int
    ) {
        // dataSource is the list of paths the selector hands over for this crop session.
        val options = UCrop.of(srcUri, destinationUri, dataSource)
        options.setImageEngine(object : UCropImageEngine {
            override fun loadImage(
                context: Context, url: Uri, maxWidth: Int, maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>
            ) {
            }

            // Images in the crop screen are loaded with Glide at a fixed 180 by 180 size.
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }
        })
        // A 1:1 ratio makes every crop square.
        options.withAspectRatio(1f, 1f)
        // Starting through the fragment sends the crop result back to that fragment under
        // requestCode.
        options.start(fragment.requireContext(), fragment, requestCode)
    }

    /**
     * Same flow as compressImages, except that the caller picks the ignoreBy threshold.
     */
    private fun compressImagesWithQuality(
        quality: Int, context: Context, list: ArrayList<Uri>,
        listener: OnKeyValueResultCallbackListener
    ) {
        Luban.with(context).load(list).ignoreBy(quality).setRenameListener { source ->
            createCompressFileName(source)
        }.filter { path -> isCompressibleFile(path) }.setCompressListener(object : OnNewCompressListener {
            override fun onError(s: String, e: Throwable) {
                listener.onCallback(s, null)
            }

            override fun onSuccess(s: String, compressFile: File) {
                listener.onCallback(s, compressFile.absolutePath)
            }

            override fun onStart() {}
        }).launch()
    }

    /**
     * Keeps the source extension from the last dot on: for a.png the result is the name from
     * DateUtils.getCreateFileName("CMP_") followed by .png; a path with no dot gets .jpg.
     */
    private fun createCompressFileName(filePath: String): String {
        val index = filePath.lastIndexOf(".")
        val postfix = if (index != -1) filePath.substring(index) else ".jpg"
        return DateUtils.getCreateFileName("CMP_") + postfix
    }

    private fun createCompressedFileName(filePath: String): String {
        val index = filePath.lastIndexOf(".")
        val postfix = if (index != -1) filePath.substring(index) else ".jpg"
        return DateUtils.getCreateFileName("CMP_") + postfix
    }

    private fun isCompressibleFile(path: String): Boolean {
        return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)
                || !PictureMimeType.isUrlHasGif(path)
    }

    /**
     * 创建使用指定压缩参数的 CompressFileEngine（复用压缩 + 命名逻辑）。
     */
    fun createCompressEngine(quality: Int): CompressFileEngine {
        // Each call builds a new engine that captures quality, and quality is used as Luban's
        // ignoreBy size threshold, not as an output quality.
        return CompressFileEngine { context, list, listener ->
            compressImagesWithQuality(quality, context, list, listener)
        }
    }

    /**
     * 构建相册选择模型（多选图片），可选裁剪。 不调用 forResult，也不设置压缩引擎
     */
    fun openGallery4(
        context: Context, maxSelectNum: Int, enableCrop: Boolean, language: Int
    ): PictureSelectionModel {
        // Both gallery builders lock portrait orientation and require at least one pick.
        val model = PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(
                ImageEngineFactory.create()
            ).setMinSelectNum(1).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )

        // language is passed straight to PictureSelector, so it must be one of that library's
        // language values.
        model.setMaxSelectNum(maxSelectNum).isPreviewImage(true).setSelectionMode(
            SelectModeConfig.MULTIPLE
        ).setLanguage(language)
        // When crop is enabled, selected images go through the square cropEngine; otherwise they
        // come back uncropped.
        if (enableCrop) {
            model.setCropEngine(cropEngine)
        }
        return model
    }

    /**
     * 获取裁剪或原始路径
     */
    fun getRealOrCutPath(media: LocalMedia?): String {
        // Null media yields an empty string rather than null.
        if (media == null) {
            return ""
        }
        // Priority: cutPath when the image was cropped, else realPath, else path when realPath is
        // null.
        val path = if (media.isCut) media.cutPath else (media.realPath ?: media.path)
        return path
    }

    fun openPreview2(context: Context, datas: java.util.ArrayList<LocalMedia>,language : Int, position: Int) {

        // position indexes datas and picks the page shown first, in full-screen preview mode.
        PictureSelector.create(context).openPreview().setImageEngine(
            ImageEngineFactory.create()
        ).setLanguage(language).isPreviewFullScreenMode(true).startActivityPreview(position, false, datas)
    }

    /**
     * 自动包装单张图片路径为 ArrayList<LocalMedia> 并调用 PictureSelector 图片预览
     *
     * @param context    上下文
     * @param path       图片路径
     * @param language   预览界面语言
     */
    fun previewImage(context: Context, path: String, language: Int) {
        // A bare LocalMedia with only path set is wrapped in a one-element list and opened at
        // index 0.
        val media = LocalMedia().apply { this.path = path }
        PictureSelector.create(context).openPreview().setImageEngine(
            ImageEngineFactory.create()
        ).setLanguage(language).isPreviewFullScreenMode(true).startActivityPreview(0, false, arrayListOf(media))
    }

    /**
     * 构建单选图片选择模型（带裁剪）
     */
    fun openSingleSelect(context: Context): PictureSelectionModel {
        // Single mode with isDirectReturnSingle ends selection on the first pick, and this builder
        // always attaches the square cropEngine.
        return PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(
                ImageEngineFactory.create()
            ).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ).setMinSelectNum(1).isPreviewImage(true).setCropEngine(cropEngine).setSelectionMode(
                SelectModeConfig.SINGLE
            ).isDirectReturnSingle(true)
    }
}
