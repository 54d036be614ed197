/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared with the
 * activity.
 */
package com.alsavik.app.mvp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityStoreProducer(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Throws if the fragment is detached.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
