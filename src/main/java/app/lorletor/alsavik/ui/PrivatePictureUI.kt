/*
 * Displays a user's private pictures as a full-screen pager, one fragment per picture, titled in
 * the form "current/total". The pictures come either straight from a PrivatePictureBean in the
 * intent or, when none is passed, from the view model, whose live data rebuilds the pager once a
 * non-empty list arrives. currentPosition from the intent picks the first page shown, and a page
 * callback keeps the title in step as the user swipes.
 */
package app.lorletor.alsavik.ui

import app.dialog.MessageFragmentAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.masti.R
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.fm.PrivatePictureFm
import app.lorletor.alsavik.mvvm.vm.PrivatePictureVM
import app.ui.binding.PrivatePicturePagerBinding
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.bean.PrivatePictureBean
import kotlin.collections.toMutableList

class PrivatePictureUI : BaseTitle2UI<PrivatePicturePagerBinding>() {

    private val viewModel by viewModels<PrivatePictureVM>()
    private var privatePictureBean: PrivatePictureBean? = null
    private var userId: Long? = null
    private var currentPosition = 0

    override fun initViews() {
        super.initViews()
        // From API 33 the class-typed overload is used; older releases cast the untyped result
        // instead, so a missing extra or one of another type yields null.
        privatePictureBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "privatePictureBean", PrivatePictureBean::class.java
            )
        } else {
            intent.getSerializableExtra("privatePictureBean") as? PrivatePictureBean
        }
        // Missing extras fall back to -1 for the user id and 0 for the start page.
        userId = intent.getLongExtra("userId", -1)
        currentPosition = intent.getIntExtra("currentPosition", 0)
        privatePictureBean?.let {
            setTitle("${currentPosition + 1}/${it.list?.size}")
            setPictures(it.list?.let { list -> list.toMutableList() })
        } ?: run {
            setTitle(getString(R.string.private_picture_title))
            userId?.let { uid ->
                viewModel.loadPrivatePicture(userId = uid)
            }
        }
        BarUtils.setStatusBarLightMode(this, false)
        onTitleReset()
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.privatePictureLiveData.observe(this) {
            if (it != null && !it.list.isNullOrEmpty()) {
                setTitle("${currentPosition + 1}/${it.list.size}")
                setPictures(it.list?.toMutableList())
            }
        }
    }

    private fun setPictures(urls: List<PrivatePictureBean.PrivatePicture>?) {
        if (urls == null) return
        // Each picture gets its own fragment that receives the picture under the "privatePicture"
        // argument key.
        val fragments = ArrayList<Fragment>()
        urls.forEach { url ->
            val fragment = PrivatePictureFm()
            val bundle = Bundle()
            bundle.putSerializable("privatePicture", url)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        val adapter = MessageFragmentAdapter(this, fragments)
        viewBinding.vpPrivatePicture.adapter = adapter
        // ViewPager2 rejects a limit of 0, so an empty list still gets 1; otherwise every page is
        // kept alive, so with 5 pictures all 5 fragments stay created.
        viewBinding.vpPrivatePicture.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        // Jumps straight to the start page with no animation; for currentPosition 2 the title set
        // by the caller already reads "3/N".
        viewBinding.vpPrivatePicture.setCurrentItem(currentPosition, false)
        viewBinding.vpPrivatePicture.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Positions are zero-based, so selecting position 2 of 5 pictures titles the page
            // "3/5".
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setTitle("${position + 1}/${urls.size}")
                setTitleTextColor(Color.WHITE)
            }
        })
    }

}
