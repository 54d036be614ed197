/*
 * Binds feed posts into list rows: the author's avatar, nickname and region, then either a nested
 * grid of post images or a single sized video cover, the text (original or translated) with its
 * translate control, a call button and the like state. `bindItem` sets each view's visibility in
 * both branches of every choice, because rows are recycled and would otherwise keep an earlier
 * post's state. For rows whose user is active, `startCallAnimation` builds three animations whose
 * listeners start one another in a cycle. `onViewRecycled` and the inactive branch clear those
 * animations on the row's views.
 */
package app.home.adapter

import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import decoration.GridDividerDecoration as GridSpacingItemDecoration
import app.decoration.PictureHelper
import app.alsavik.masti.R
import imageloader.ImageLoader
import app.ui.binding.ItemFeedBinding as AdapterItemHomeDynamicBinding
import app.ui.binding.ImageItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DynamicBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.luck.picture.lib.entity.LocalMedia

/**
 * 动态列表Adapter
 */

class DynamicAdapter : BaseRecyclerAdapter<AdapterItemHomeDynamicBinding, DynamicBean>() {
    /**
     * Pixel size of a landscape video cover; a portrait or square cover swaps the two, so a
     * 1920x1080 video gets 208x117 dp and a 1080x1920 one gets 117x208 dp.
     */
    val cardWidth = SizeUtils.dp2px(208f)
    val cardHeight = SizeUtils.dp2px(117f)
    /**
     * When true, every row hides both the call and chat buttons, and the `active` check below is
     * skipped; when false, `bindItem` does not change the chat button's visibility.
     */
    var hideCall: Boolean = false

    /**
     * Passes each of these child views to `bindClickView` with this row's item, position and
     * binding, after the base class registers its own listeners.
     */
    override fun bindClickListeners(item: DynamicBean, position: Int, binding: AdapterItemHomeDynamicBinding) {
        super.bindClickListeners(item, position, binding)
        bindClickView(binding.ivAvatar, item, position, binding)
        bindClickView(binding.ivMore, item, position, binding)
        bindClickView(binding.btnCall, item, position, binding)
        bindClickView(binding.btnChat, item, position, binding)
        bindClickView(binding.btnLike, item, position, binding)
        bindClickView(binding.ivVideoCover, item, position, binding)
        bindClickView(binding.ivVideoPlay, item, position, binding)
        bindClickView(binding.tvTranslate, item, position, binding)
    }

    override fun bindItem(binding: AdapterItemHomeDynamicBinding, item: DynamicBean, position: Int) {
        ImageLoader.loadCircleUrl(context2, item.user?.avatar, binding.ivAvatar)
        binding.tvNickName.text = item.user?.nickname
        item.user?.getRectRegionIv(context)?.let {
            binding.tvRegion.setImageResource(it)
        }

        if (item.itemType == DynamicBean.PostType.image) {
            if (!item.images.isNullOrEmpty()) {
                // A fresh adapter is made on every bind, and the listener below captures it, so
                // the preview always reads the images of the post bound last.
                val imagesAdapter = ImagesAdapter()
                imagesAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<ImageItemBinding, ImagesBean> {
                    override fun onItemClick(view: View, item: ImagesBean, position: Int, binding: ImageItemBinding) {
                        val listMedia = ArrayList<LocalMedia>()
                        // Inside this listener, `item` and `position` are the tapped image and its
                        // index, not the outer post; the list holds all of the post's images in
                        // order, so the preview opens on the tapped one.
                        imagesAdapter.items!!.forEach { it ->
                            val localMedia = LocalMedia()
                            localMedia.path = it.image
                            listMedia.add(localMedia)
                        }
                        PictureHelper.openPreview2(context, listMedia, 2, position)
                    }
                })
                // One image fills the width in a single column; any other count uses three
                // columns, so two images leave the third cell of the row empty.
                var columnCount = 3
                if (item.images!!.size == 1) {
                    columnCount = 1
                }
                binding.pictureRecyclerView.layoutManager = GridLayoutManager(context, columnCount)
                imagesAdapter.setItems(item.images?.toList())
                binding.pictureRecyclerView.adapter = imagesAdapter
                // The nested RecyclerView survives recycling, so the spacing decoration is added
                // only the first time; adding it on every bind would stack the spacing.
                if (binding.pictureRecyclerView.itemDecorationCount <= 0) {
                    binding.pictureRecyclerView.addItemDecoration(GridSpacingItemDecoration().setSpacing(10f, 10f))
                }
                binding.pictureRecyclerView.visibility = View.VISIBLE
            } else {
                // Dropping the adapter keeps a recycled row from showing images of an earlier
                // post.
                binding.pictureRecyclerView.adapter = null
                binding.pictureRecyclerView.visibility = View.GONE
            }

            binding.ivVideoCover.visibility = View.GONE
            binding.ivVideoPlay.visibility = View.GONE
        } else {
            // The row may have last held an image post, so any leftover `ImagesAdapter` is emptied
            // and refreshed before the grid is hidden.
            if (binding.pictureRecyclerView.adapter is ImagesAdapter) {
                (binding.pictureRecyclerView.adapter as ImagesAdapter).setItems(null)
                (binding.pictureRecyclerView.adapter as ImagesAdapter).notifyDataSetChanged()
            }
            binding.pictureRecyclerView.visibility = View.GONE
            if (!item.images.isNullOrEmpty()) {
                // Only the first entry is used for a video post; its `resourcePath` is handed to
                // the data component's `preload`, and `!!` throws if that component is null.
                val imagesBean = item.images!![0]
                val videoCache = MyApplication.getDataComponent(context)!!
                videoCache.preload(imagesBean.resourcePath, 10)
                // Strictly wider than tall means landscape; equal width and height falls into the
                // portrait branch.
                if (imagesBean.width > imagesBean.height) {
                    binding.ivVideoCover.layoutParams.width = cardWidth
                    binding.ivVideoCover.layoutParams.height = cardHeight
                } else {
                    binding.ivVideoCover.layoutParams.width = cardHeight
                    binding.ivVideoCover.layoutParams.height = cardWidth
                }
                binding.ivVideoCover.loadImage(imagesBean.image, R.mipmap.ec, 10)
                binding.ivVideoCover.visibility = View.VISIBLE
                binding.ivVideoPlay.visibility = View.VISIBLE
            } else {
                binding.ivVideoCover.visibility = View.GONE
                binding.ivVideoPlay.visibility = View.GONE
            }
        }

        // A null or empty original text hides the translate control too, even if a translation
        // exists.
        if (item.post?.content.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
            binding.tvTranslate.visibility = View.GONE
        } else {
            // `isShowTranslate` picks which text is shown; the control's label is chosen
            // separately below.
            if (item.isShowTranslate) {
                binding.tvContent.text = item.post?.postTranslate
            } else {
                binding.tvContent.text = item.post?.content
            }
            binding.tvContent.visibility = View.VISIBLE
            binding.tvTranslate.visibility = View.VISIBLE
        }

        // `translateStatus` takes precedence: while true, the control shows the grey style and one
        // fixed label whatever `isShowTranslate` is.
        if (item.translateStatus) {
            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(R.mipmap.dj), null, null, null)
            binding.tvTranslate.text = context.getString(R.string.wh)
            binding.tvTranslate.setTextColor(Color.parseColor("#999999"))
        } else {
            binding.tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(R.mipmap.di), null, null, null)
            binding.tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
            if (item.isShowTranslate) {
                binding.tvTranslate.text = context.getString(R.string.wg)
            } else {
                binding.tvTranslate.text = context.getString(R.string.wf)
            }
        }

        if (hideCall) {
            binding.btnCall.visibility = View.GONE
            binding.btnChat.visibility = View.GONE
        } else {

            // Only `active == 1` shows the call button and starts its looping animation; any other
            // value, or a null user, clears the three animations so a reused row does not keep
            // playing them.
            if (item.user?.active == 1) {
                binding.btnCall.visibility = View.VISIBLE
                startCallAnimation(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            } else {
                binding.iconCall.clearAnimation()
                binding.iconCallLine1.clearAnimation()
                binding.iconCallLine2.clearAnimation()
                binding.btnCall.visibility = View.GONE
            }
        }

        // `liked == 1` picks one icon; any other value picks the other.
        if (item.liked == 1) {
            binding.ivLike.setImageResource(R.mipmap.dg)
        } else {
            binding.ivLike.setImageResource(R.mipmap.df)
        }
        // A null post or count becomes 0; zero or a negative count shows a string resource instead
        // of a number.
        val likeCount = item.post?.likeCount ?: 0
        if (likeCount > 0) {
            binding.tvLike.text = likeCount.toString()
        } else {
            binding.tvLike.text = context.getText(R.string.t)
        }
    }

    /**
     * 初始化通话标识动画
     * @param iconCall 通话图标
     * @param iconCallLine1 通话图标旁的第一条线
     * @param iconCallLine2 通话图标旁的第二条线
     */
    fun startCallAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // 图标从 -10° 旋转到 20°
        val rotateTo10 = RotateAnimation(
                -10f, 20f,
                Animation.RELATIVE_TO_SELF, 0.5f,  // 以自身中心点为基准
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One full cycle is 600 ms of rotation plus two 300 ms fades, about 1.2 s, and it repeats
        // until cleared.
        rotateTo10.duration = 600  // 持续 0.6 秒

        // 第一条线淡入：alpha 从 0 到 1，持续 0.3 秒
        val lineHideAlpha = AlphaAnimation(0f, 1f)
        lineHideAlpha.duration = 300

        // The rotation hides both lines when it starts and starts the first line's fade when it
        // ends, which is how the cycle moves on.
        rotateTo10.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 在 iconCall 开始旋转时，立即让两条线消失
                iconCallLine1.visibility = View.GONE
                iconCallLine2.visibility = View.GONE
                iconCallLine1.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation) {
                // 旋转结束后，第一条线淡入
                iconCallLine1.startAnimation(lineHideAlpha)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        val lineShowAlpha2 = AlphaAnimation(0f, 1f)
        lineShowAlpha2.duration = 300  // 白线出现的时间
        // Starting this fade shows the first line; ending it starts the second line's fade.
        lineHideAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 显示第一条线
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine2.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation) {
                // 第一条线出现后，第二条线淡入
                iconCallLine2.startAnimation(lineShowAlpha2)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // This listener closes the loop: the second line appears, and when its fade ends the same
        // rotation object restarts on the icon.
        lineShowAlpha2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 显示第二条线
                iconCallLine2.visibility = View.VISIBLE
                iconCall.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation) {
                // 第二条线出现后，图标重新旋转，循环播放
                iconCall.startAnimation(rotateTo10)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })


        // Clearing first lets a rebind restart the rotation from its beginning instead of running
        // on top of the animation already on the icon.
        iconCall.clearAnimation()
        iconCall.startAnimation(rotateTo10)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // The base holder is generic, so both the holder type and its binding type are checked
        // before the call views are touched.
        if (holder is BaseRecyclerAdapter.BindingViewHolder<*>) {
            if (holder.binding is AdapterItemHomeDynamicBinding) {
                val itemBinding = holder.binding as AdapterItemHomeDynamicBinding
                itemBinding.iconCall.clearAnimation()
                itemBinding.iconCallLine1.clearAnimation()
                itemBinding.iconCallLine2.clearAnimation()
            }
        }
    }
}
