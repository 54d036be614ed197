/*
 * Lazily provides CreationExtras: the given producer's value if it yields one, else the activity's
 * defaults.
 */
package com.alsavik.app.mvp.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProducerC(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val activity: ComponentActivity
) :
() -> CreationExtras {
	override fun invoke(): CreationExtras {
		// Either a missing producer or a null result selects the activity default.
		return extrasProducer?.invoke()
		                                ?: activity.defaultViewModelCreationExtras
	}
}
