/*
 * Each invoke returns the activity's ViewModelStore, where the delegate keeps its view models.
 */
package com.alsavik.app.mvp.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class StoreProducerC(private val activity: ComponentActivity) :
() -> ViewModelStore {
	override fun invoke(): ViewModelStore = activity.viewModelStore
}
