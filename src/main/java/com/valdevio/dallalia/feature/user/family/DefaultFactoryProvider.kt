/*
 * Returns the activity's defaultViewModelProviderFactory, reading the property on each invoke
 * rather than once at construction.
 */
package com.valdevio.dallalia.feature.user.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
