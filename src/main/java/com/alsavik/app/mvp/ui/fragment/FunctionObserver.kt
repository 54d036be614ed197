/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers around one function count as one observer.
 */
package com.alsavik.app.mvp.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any?>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun equals(other: Any?):
            Boolean {
        // Only objects that are both Observer and FunctionAdapter can be equal.
        if ((other !is Observer<*>) || (other !is FunctionAdapter)) return false

        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        // Forwards each emitted value unchanged to the wrapped function.
        function.invoke(value)

    }
}
