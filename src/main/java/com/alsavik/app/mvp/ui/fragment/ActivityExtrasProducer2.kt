/*
 * Supplies ViewModel creation extras for a fragment: the given producer's result when present,
 * otherwise the host activity's default extras.
 */
package com.alsavik.app.mvp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is detached, so call only after attachment.
     */
    override fun invoke() =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
