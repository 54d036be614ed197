/*
 * Each call returns a new main-dispatcher coroutine scope rather than a shared one.
 */
package app.lorletor.alsavik.mvvm.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal object ScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}
