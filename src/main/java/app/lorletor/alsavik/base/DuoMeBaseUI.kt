/*
 * Base page that inflates its view binding by reflection, can block screen capture, and shows a
 * full-screen loading overlay. Each view model passed to observeViewModels has its
 * pageEventLiveData observed by one shared observer. That observer routes events to showLoading,
 * hideLoading or finish.
 */
package app.lorletor.alsavik.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.base.common.base.BaseApplication
import com.example.common.base.mvvm.BaseVM
import com.example.common.base.mvvm.PageStateVM
import com.example.common.base.ui.BaseUI
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.reflect.ParameterizedType
import app.ui.binding.LoadingBinding

open class DuoMeBaseUI<T:ViewBinding> : BaseUI() {
    lateinit var mViewBinding: T
    val viewBinding: T get() = mViewBinding
    private var loadingBinding: LoadingBinding? = null
    private fun dispatchEvent(event:Int){
        when(event){
            7->{
                finish()
            }
            PageStateVM.PAGE_LOADING->{
                showLoading()
            }
            PageStateVM.PAGE_CONTENT->{
                hideLoading()
            }
        }
    }

    override fun getContentView(): View {
        // Reads the runtime class's direct superclass, so the concrete page must extend with a
        // real binding argument, e.g. class P : DuoMeBaseUI<PBinding>(). A page extending P
        // without its own type argument fails this cast.
        val clazz: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val bindClass = clazz.actualTypeArguments[0] as Class<*>
        val method = bindClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        mViewBinding = method.invoke(null, layoutInflater) as T
        return mViewBinding.root
    }

    /**
     * Observers are registered at the start of initViews, before initData loads anything.
     */
    override fun initViews() {
        super.initViews()
        initObservers()
    }

    open fun initObservers() {}

    open fun isScreenCaptureAllowed():Boolean{
        return  BaseApplication.isSnapshotAllowed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        if(!isScreenCaptureAllowed()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun showLoading(){
        // Each call inflates a new overlay, first removing any overlay still attached.
        hideLoading()
        loadingBinding = LoadingBinding.inflate(layoutInflater)
        // Decoding finishes asynchronously. The overlay is attached at once and animates only
        // after parsing, and a parse error leaves it blank.
        SVGAParser(this).decodeFromAssets("page_loading.svga",object :SVGAParser.ParseCompletion{
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val d = SVGADrawable(videoItem)
                loadingBinding?.svgaImageView?.setImageDrawable(d)
                loadingBinding?.svgaImageView?.startAnimation()
            }

            override fun onError() {
            }
        })
        // -1 is MATCH_PARENT, so the overlay covers the whole content area above existing views.
        addContentView(loadingBinding!!.root,ViewGroup.LayoutParams(-1,-1))
        // A listener makes the overlay clickable, so taps are consumed instead of reaching the
        // page underneath.
        loadingBinding?.root?.setOnClickListener{
            onLoadingClick(it)
        }
    }

    private fun onLoadingClick(view:View){

    }
    fun hideLoading(){
        // The binding is kept after removal. The safe cast makes repeat calls, or calls before any
        // showLoading, do nothing.
        loadingBinding?.apply{
            svgaImageView.stopAnimation()
            (root.parent as? ViewGroup)?.removeView(root)
        }
    }

    private val eventObserver = Observer<Int> {
        dispatchEvent(it)
    }
    override fun observeViewModels(vararg viewModel:BaseVM){
        super.observeViewModels(*viewModel)
        viewModel.forEach{
            // With this page as lifecycle owner, delivery stops when the page is destroyed.
            it.pageEventLiveData.observe(this,eventObserver)
        }
    }
}
