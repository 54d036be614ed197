/*
 * Shows one private picture passed in the fragment arguments, either in full or as a blurred
 * preview under a locked overlay. initView reads the picture and picks the view: unlocked pictures
 * load straight from their path, while locked ones are downloaded as a file and blurred. Tapping
 * the coin label asks PrivatePictureVM to unlock by id, so it needs initView to have set the
 * picture first. The observers in initData then react to the unlock result, the loading state and
 * the loaded drawable.
 */
package app.lorletor.alsavik.fm

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.alsavik.masti.R
import app.decoration.setSingleClick
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.vm.PrivatePictureVM
import app.lorletor.alsavik.util.AppNavigator
import com.bumptech.glide.Glide
import imageloader.ImageLoader
import app.ui.base.ViewBindingFragment
import app.ui.binding.PrivatePhotoBinding
import app.util.ToastUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PrivatePictureBean.PrivatePicture
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import java.io.File
import java.lang.ref.WeakReference
import jp.wasabeef.blurry.Blurry

/**
 * 私密照片展示
 */
class PrivatePictureFm : ViewBindingFragment<PrivatePhotoBinding>(), View.OnClickListener {

    /**
     * Scoped to this fragment; it runs the unlock request and publishes the result and loading
     * state that initData observes.
     */
    private val viewModel: PrivatePictureVM by viewModels()
    /**
     * Filled by the Glide callbacks with postValue, which hands the value to the observer on the
     * main thread; a null from a failed load is ignored by the observer.
     */
    private val drawableLiveData = MutableLiveData<Drawable?>()

    /**
     * Null means the locked overlay stays visible and tapping the coin label does nothing.
     */
    private var privatePicture: PrivatePicture? = null

    override fun markPermissionChecked() {
        super.markPermissionChecked()
    }

    override fun initData(view: View) {
        super.initData(view)
        viewModel.apply {
            unlockLiveData.observe(this@PrivatePictureFm) { result: DataResponse<PrivatePictureUnlockBean> ->
                if (result.isSuccess) {
                    mViewBinding.clUnlocked.visibility = View.VISIBLE
                    mViewBinding.clBeLocked.visibility = View.GONE
                    // On success the locked layout is swapped for the unlocked one, and the
                    // returned path is loaded with a listener.
                    ImageLoader.loadUrl(requireContext(), result.data?.path, mViewBinding.pvPrivatePicture, R.mipmap.a5, 0, false, object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                            drawableLiveData.postValue(null)
                            viewModel.onLoadFinished()
                            // Returning false leaves Glide's own handling in place; both callbacks
                            // report completion to the view model.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            drawableLiveData.postValue(resource)
                            viewModel.onLoadFinished()
                            return false
                        }
                    })
                } else {
                    // A failure with code 4003 opens the recharge dialog with argument 1; any
                    // other failure shows the server message.
                    if (result.code == 4003) {
                        AppNavigator.showRechargeDialog(requireActivity(), 1)
                    } else {
                        ToastUtil.showMessage(requireContext(), result.msg)
                    }
                }
            }

            // State 1 shows the loading dialog; any other value, including null, dismisses it.
            loadingLiveData.observe(this@PrivatePictureFm) { state: Int? ->
                if (state == 1) {
                    this@PrivatePictureFm.showLoading()
                } else {
                    dismissLoading()
                }
            }

            drawableLiveData.observe(this@PrivatePictureFm) { drawable: Drawable? ->
                if (drawable != null) mViewBinding.pvPrivatePicture.setImageDrawable(drawable)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // API 33 and above use the typed getSerializable overload; older versions use the untyped
        // call with a cast.
        privatePicture = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("privatePicture", PrivatePicture::class.java)
        } else {
            arguments?.getSerializable("privatePicture") as PrivatePicture
        }

        if (privatePicture != null) {
            if (privatePicture!!.unlock) {
                mViewBinding.clBeLocked.visibility = View.GONE
                ImageLoader.loadUrl(requireContext(), privatePicture!!.path, mViewBinding.pvPrivatePicture, R.mipmap.a5, 0, false)
            } else {
                // A weak reference, so the pending download does not hold on to the activity.
                val reference = WeakReference(activity)
                // Fetched as a File rather than a Drawable so it can be decoded into a Bitmap for
                // Blurry.
                Glide.with(requireContext()).asFile().load(privatePicture!!.path).into(object : SimpleTarget<File>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
                        try {
                            val imgCache = reference.get()
                            // Skip the blur once the activity has been collected or is going away.
                            if (imgCache == null || (imgCache.isFinishing && imgCache.isDestroyed)) return

                            val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                            // Blur radius 20 on a copy scaled down by a factor of 2, drawn into
                            // the picture view.
                            Blurry.with(imgCache).radius(20).sampling(2).from(bitmap).into(mViewBinding.pvPrivatePicture)
                        } catch (e: Exception) {
                        }
                    }
                })
                // The lock overlay shows right away while the blurred preview is still loading.
                mViewBinding.clBeLocked.visibility = View.VISIBLE
            }
        } else {
            mViewBinding.clBeLocked.visibility = View.VISIBLE
        }

        // For example, a defaultPriority of 50 gives the label "50 Coins".
        mViewBinding.tvCoin.text = "${MyApplication.defaultPriority} Coins"
        mViewBinding.pvPrivatePicture.scaleType = ImageView.ScaleType.FIT_CENTER
        mViewBinding.tvCoin.setSingleClick(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Unlock only runs when the picture and its id are present; the result comes back
            // through unlockLiveData.
            mViewBinding.tvCoin -> privatePicture?.id?.let { viewModel.unlockPicture(it) }
        }
    }
}
