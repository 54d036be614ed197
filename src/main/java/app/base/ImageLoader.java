/*
 * Wraps Glide for loading images into ImageViews. Each public method builds a RequestOptions, such
 * as a crop, circle crop, size override or placeholder. It then passes it to one of two shared
 * helpers, one for URL strings and one for resource ids. Those helpers set the disk cache strategy
 * and start the request into the view.
 */
package app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import res.Drawables;

/**
 * 加载图片
 */
public class ImageLoader {

  /**
   * 获取圆形图片
   *
   * @param size 指定尺寸
   */
  public static void loadRoundedImage(Context context, ImageView view, String url, int size) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    // Delegates to loadCircleImage, which checks the context again, so the image comes out
    // circle-cropped rather than with rounded corners.
    loadCircleImage(context, view, url, size);
  }

  /**
   * 普通加载
   */
  public static void loadImage(Context context, ImageView view, String url) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    // Every public loader returns early when isContextInvalid reports the context invalid, and the
    // shared helpers do nothing when the view is null.
    loadUrlImageWithOptions(context, view, url, new RequestOptions());
  }

  /**
   * 本地资源普通加载
   */
  public static void loadResourceImage(Context context, ImageView view, int resId) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    loadResourceImageWithOptions(context, view, resId, new RequestOptions().dontAnimate());
  }

  /**
   * 裁剪图片加载
   */
  public static void loadCenterCropImage(Context context, ImageView view, String url) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    // The options start from a center-crop transform and add another CenterCrop, so the result is
    // centre-cropped to the view's bounds.
    loadUrlImageWithOptions(
        context,
        view,
        url,
        RequestOptions.centerCropTransform()
            .transform(new CenterCrop())
            .error(0)
            .placeholder(0));
  }

  /**
   * 圆形图片加载
   *
   * @param size 指定尺寸
   */
  public static void loadCircleImage(Context context, ImageView view, String url, int size) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    // override(size) requests a square of size pixels per side before the circle crop; for
    // example, size 100 loads a 100x100 image and crops it to a circle.
    loadUrlImageWithOptions(
        context,
        view,
        url,
        new RequestOptions()
            .transform(new CircleCrop())
            .override(size)
            .placeholder(0));
  }

  /**
   * 加载用户默认头像
   */
  public static void loadAvatar(Context context, ImageView view, String url) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    // Loads at 220x220 and shows the default avatar drawable both while loading and when the load
    // fails.
    loadUrlImageWithOptions(
        context,
        view,
        url,
        new RequestOptions()
            .override(220)
            .placeholder(Drawables.default_user_avatar)
            .error(Drawables.default_user_avatar));
  }

  /**
   * 自定义处理
   */
  public static void loadImageWithDefaults(Context context, ImageView view, String url) {
    if (imageloader.ImageLoader.INSTANCE.isContextInvalid(context)) return;

    loadUrlImageWithOptions(context, view, url, new RequestOptions().dontAnimate());
  }

  /**
   * 按指定选项加载网络图片
   */
  public static void loadUrlImageWithOptions(
      Context context, ImageView view, String url, RequestOptions options) {
    if (view != null) {
      // DiskCacheStrategy.ALL keeps both the fetched source data and the transformed result in the
      // disk cache.
      com.bumptech.glide.Glide.with(context)
          .load(url)
          .apply(options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
          .into(view);
    }
  }

  /**
   * 按指定选项加载本地资源图片
   */
  public static void loadResourceImageWithOptions(
      Context context, ImageView view, int resId, RequestOptions options) {
    if (view != null) {
      // Resource ids get the same ALL disk cache strategy as URLs.
      com.bumptech.glide.Glide.with(context)
          .load(resId)
          .apply(options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
          .into(view);
    }
  }
}
