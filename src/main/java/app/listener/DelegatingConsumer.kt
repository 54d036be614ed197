/*
 * Forwards each accepted value to a replaceable inner Consumer, throwing NullPointerException
 * while none is set.
 */
package app.listener

import androidx.core.util.Consumer

/**
 * 可选地委托给另一个可应用的实例
 */
open class DelegatingConsumer<T> : Consumer<T> {
    @JvmField
    protected var consumer: Consumer<T>? = null
    override fun accept(t: T) {
        if (consumer == null) throw NullPointerException("Listener is not set.")
        consumer!!.accept(t)
    }

    fun setConsumer(consumer: Consumer<T>?) {
        this.consumer = consumer
    }
}
