/*
 * Supplies CreationExtras on demand. It uses the given producer's result when a producer was
 * passed, otherwise the activity's default view-model creation extras.
 */
package com.valdevio.dallalia.feature.user.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
