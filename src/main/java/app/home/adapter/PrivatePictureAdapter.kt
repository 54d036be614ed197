/*
 * Shows private pictures in 87dp square cells. Unlocked pictures load normally; locked ones appear
 * blurred behind a lock overlay. For a locked item, Glide downloads the picture as a file into a
 * BlurredImageTarget, which decodes it and draws a blurred copy into the cell. blurTargets maps
 * each binding to its pending target so a rebind can cancel the earlier load first.
 */
package app.home.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import jp.wasabeef.blurry.Blurry
import imageloader.ImageLoader
import com.bumptech.glide.Glide
import app.ui.binding.LockOverlayBinding
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.PrivatePictureBean
import java.io.File

class PrivatePictureAdapter :
    BaseRecyclerAdapter<LockOverlayBinding, PrivatePictureBean.PrivatePicture>() {

    /**
     * Keyed by binding because cells are recycled. Each binding keeps at most one target, which is
     * replaced every time a locked item is bound to it.
     */
    private val blurTargets = mutableMapOf<LockOverlayBinding, BlurredImageTarget>()

    override fun getItemHeight(): Int = SizeUtils.dp2px(87f)

    override fun bindItem(
        binding: LockOverlayBinding,
        data: PrivatePictureBean.PrivatePicture,
        position: Int
    ) {
        binding.clLocked.visibility = if (data.unlock) View.GONE else View.VISIBLE
        // Clearing the earlier target stops a slow previous request from drawing another picture's
        // blur into this recycled cell. This also runs for unlocked items, which then get no new
        // entry.
        blurTargets.remove(binding)?.let { Glide.with(binding.root.context).clear(it) }
        if (data.unlock) {
            ImageLoader.loadUrl(
                binding.root.context,
                data.path,
                binding.imageView,
                R.mipmap.a5,
                8,
                false
            )
        } else {
            // 使用模糊处理的图片加载
            Glide.with(binding.root.context)
                .asFile()
                .load(data.path)
                .into(BlurredImageTarget(binding).also { blurTargets[binding] = it })
        }
    }

    override fun getItemWidth(): Int = SizeUtils.dp2px(87f)

    // 模糊处理ImageTarget
    private class BlurredImageTarget(private val binding: LockOverlayBinding) :
        SimpleTarget<File>() {

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
            // 加载失败时的处理
        }

        override fun onResourceReady(
            resource: File,
            transition: Transition<in File>?
        ) {
            // Blurry is given an Activity, so when the context is not an Activity nothing is
            // drawn. The decoded file is blurred with radius 20 and sampling 2. Any exception
            // during decoding or blurring is caught and dropped.
            try {
                // 应用高斯模糊
                val activity = binding.root.context as? Activity
                if (activity != null && (!activity.isFinishing || !activity.isDestroyed)) {
                    val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                    Blurry.with(activity)
                        .radius(20)
                        .sampling(2)
                        .from(bitmap)
                        .into(binding.imageView)
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }

    }
}
