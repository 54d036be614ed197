/*
 * Zero-argument producer yielding the host activity's default ViewModelProvider.Factory for a
 * fragment.
 */
package com.alsavik.app.mvp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer2(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * Throws if the fragment is not attached to an activity when invoked.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
