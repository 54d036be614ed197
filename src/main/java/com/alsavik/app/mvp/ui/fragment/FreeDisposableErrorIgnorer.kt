/*
 * Error callback that ignores every Throwable it receives.
 */
package com.alsavik.app.mvp.ui.fragment

import kotlin.jvm.internal.Lambda

private object FreeDisposableErrorIgnorer : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
