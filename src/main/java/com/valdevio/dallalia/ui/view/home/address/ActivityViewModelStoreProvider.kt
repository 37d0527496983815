/*
 * Hands out the host activity's ViewModelStore when invoked, so view models created through it
 * live as long as the activity.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
