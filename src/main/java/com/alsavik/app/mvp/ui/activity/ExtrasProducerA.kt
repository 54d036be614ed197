/*
 * Each call supplies CreationExtras by asking the given producer first.
 */
package com.alsavik.app.mvp.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// viewModels 委托的 CreationExtras，未提供时取 Activity 默认值
internal class ExtrasProducerA(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val activity: ComponentActivity
) :
Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
		// The fallback covers both a missing producer and a producer that returns null, so the
		// result is never null.
		return extrasProducer?.invoke()
		                                ?: activity.defaultViewModelCreationExtras
	}
}
