/*
 * Hands the viewModels delegate the activity's own ViewModelStore, so created view models are kept
 * in that activity's store.
 */
package com.alsavik.app.mvp.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// viewModels 委托使用的 ViewModelStore
internal class StoreProducerA(private val activity: ComponentActivity) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = activity.viewModelStore
}
