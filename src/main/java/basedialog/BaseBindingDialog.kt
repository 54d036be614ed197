/*
 * A Dialog base that creates its content from the ViewBinding type argument by reflection. It then
 * sets the window gravity and calls the subclass hooks initView and bindEvents, in that order.
 */
package basedialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A dialog whose content is the view binding VB, inflated through VB's static
 * inflate(LayoutInflater) when the dialog is created; subclasses wire their views in bindEvents.
 */
abstract class BaseBindingDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    /**
     * This is set in onCreate, and reading it before then throws.
     */
    lateinit var mViewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // VB is read from the direct superclass's type arguments, so a concrete dialog must extend
        // this class directly with a concrete binding type.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        mViewBinding = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(mViewBinding.root)
        window?.setGravity(getGravity())
        initView()
        bindEvents()
    }

    /** Where the window sits; ConfirmDialog centres itself. */
    open fun getGravity(): Int = android.view.Gravity.CENTER

    open fun initView() {
    }

    open fun bindEvents() {
    }
}
