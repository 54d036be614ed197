/*
 * Returns the activity's default ViewModelProvider.Factory, reading the property again on every
 * invoke instead of caching it.
 */
package com.alsavik.app.mvp.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// viewModels 委托的默认 Factory
internal class FactoryProducerA(private val activity: ComponentActivity) :
Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
