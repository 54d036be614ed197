/*
 * Shows a vertical, swipeable pager of live-stream detail pages, one VideoStreamDetailsFm per
 * entry in the "liveStreamEntityList" intent extra, starting at the "position" extra. initViews
 * reads the extras, builds the fragments and wires a page-change callback that calls reloadRoom on
 * the page being left and joinRoom on the page selected. While the activity lives, MyApplication's
 * enabledFlag is held false; onDestroy sets it back to true and calls reloadRoom on every
 * fragment.
 */
package app.lorletor.alsavik.ui

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.viewpager2.widget.ViewPager2

import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.fm.VideoStreamDetailsFm
import app.dialog.MessageFragmentAdapter
import app.ui.binding.ViewPagerLayout
import app.util.KeyboardUtil

import com.alsavik.app.mvp.application.MyApplication

class VideoStreamDetailsUI : TransparentStatusBar2UI<ViewPagerLayout>() {
    private var streamUserEntity: LiveStreamUserEntity? = null
    private var streamEntityList: ArrayList<LiveStreamUserEntity>? = null
    private var currentPosition = 0
    private val fragmentList = ArrayList<VideoStreamDetailsFm>()
    /**
     * Index of the page that last received joinRoom; -1 means no page has been selected yet.
     */
    private var lastPosition=-1

    private fun hideKeyboard() {
        //隐藏软键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (window.peekDecorView() != null) imm.hideSoftInputFromWindow(
            window.peekDecorView().windowToken, 0
        )
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when the touch falls outside the focused view, then
     * dispatches normally. Other actions go first to the window and only reach onTouchEvent if the
     * window does not consume them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v != null) {
                if (KeyboardUtil.isTouchOutside(v, ev)) {
                    hideKeyboard()
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (window != null && window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the closing transition uses no enter animation and
        // R.anim.at as the exit animation.
        overridePendingTransition(0, R.anim.at)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the flag cleared in initViews, and calls reloadRoom on every page, not only the
        // one being shown.
        MyApplication.getInstance().enabledFlag = true
       for (fm in fragmentList){
           fm.reloadRoom()
       }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initViews() {
        super.initViews()
        // API 33 and above use the typed getSerializableExtra; older versions read the untyped
        // extra and keep it only if it has the right type, otherwise null.
        if (Build.VERSION.SDK_INT >= 33) {
            streamUserEntity = intent.getSerializableExtra(
                "liveStreamUserEntity",
                LiveStreamUserEntity::class.java
            )
        } else {
            val obj = intent.getSerializableExtra("liveStreamUserEntity")
            streamUserEntity = if (obj is LiveStreamUserEntity) {
                obj
            } else {
                null
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            val obj = intent.getSerializableExtra("liveStreamEntityList", ArrayList::class.java)
            streamEntityList = if (obj is ArrayList<*>) {
                obj as ArrayList<LiveStreamUserEntity>?
            } else {
                null
            }
        } else {
            val obj = intent.getSerializableExtra("liveStreamEntityList")
            streamEntityList = if (obj is ArrayList<*>) {
                obj as ArrayList<LiveStreamUserEntity>?
            } else {
                null
            }
        }
        // Falls back to the first page when no position is passed.
        currentPosition = intent.getIntExtra("position", 0)
        MyApplication.getInstance().enabledFlag = false
        intent.getStringExtra("key_url")
        // A missing or empty list leaves nothing to show, so the activity closes before building
        // any pages.
        if (streamEntityList == null || streamEntityList!!.isEmpty()) {
            finish()
            return
        }

        // Each fragment receives its own entity under the same "liveStreamUserEntity" key.
        for (entity in streamEntityList!!) {
            val fragment = VideoStreamDetailsFm()
            val bundle = Bundle()
            bundle.putSerializable("liveStreamUserEntity", entity)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }

        if (fragmentList.isEmpty()) {
            finish()
            return
        }
        val adapter = MessageFragmentAdapter(this, fragmentList)
        viewBinding.vp.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Example: swiping from page 2 to page 3 calls reloadRoom on fragment 2, joinRoom
                // on fragment 3, then sets lastPosition to 3. On the first selection lastPosition
                // is -1, so only joinRoom runs.
                if(lastPosition!=-1 && fragmentList.size>lastPosition){
                    val videoStreamDetailsFm=fragmentList[lastPosition]
                    videoStreamDetailsFm.reloadRoom()
                }
                currentPosition=position

                if (fragmentList.size  > currentPosition){
                    val videoStreamDetailsFm = fragmentList[currentPosition]
                    videoStreamDetailsFm.joinRoom()
                }
                lastPosition = currentPosition

            }
        })
        // Keeps up to three pages on each side of the current one attached, so neighbouring
        // fragments stay alive while swiping.
        viewBinding.vp.setOffscreenPageLimit(3)
        viewBinding.vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewBinding.vp.setAdapter(adapter)
        // Jumps to the starting page without a scroll animation; ViewPager2 clamps a position
        // beyond the last item to the last page.
        viewBinding.vp.setCurrentItem(currentPosition, false)

    }
}
