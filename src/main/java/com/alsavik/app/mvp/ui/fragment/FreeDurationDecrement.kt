/*
 * Subscription callback that lowers a shared Ref.LongRef counter by one, whatever Disposable it
 * receives.
 */
package com.alsavik.app.mvp.ui.fragment

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * 订阅时将 freeDuration 递减一次
 */
internal class FreeDurationDecrement(private val freeDuration: Ref.LongRef)
    : Lambda<Unit>(1), (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        // Writes through the shared LongRef, so every holder sees it; e.g. 30 becomes 29.
        freeDuration.element = freeDuration.element.minus(1)
    }
}
