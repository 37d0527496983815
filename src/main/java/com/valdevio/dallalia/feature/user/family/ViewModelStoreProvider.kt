/*
 * Returns the activity's viewModelStore, reading the property on each invoke rather than once at
 * construction.
 */
package com.valdevio.dallalia.feature.user.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
