/*
 * Supplies the base fragment's content from a ViewBinding built by reflection: the runtime class's
 * direct superclass must name the binding as its first type argument, and that class's static
 * inflate(LayoutInflater) creates it. binding is set before the root is returned, so hooks in
 * onViewCreated can use it.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class ViewBindingFragment<T : ViewBinding> : BasePermissionFragment() {

    lateinit var binding: T
    val mViewBinding: T get() = binding

    override fun createContentView(): View? {
        val genericSuperclass = javaClass.genericSuperclass
        val actualTypeArguments = (genericSuperclass as ParameterizedType).actualTypeArguments
        val viewBindingClass = actualTypeArguments[0]
        val inflateMethod = (viewBindingClass as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
        binding = inflateMethod.invoke(null, layoutInflater) as T
        return binding.root
    }
}
