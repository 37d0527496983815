/*
 * Supplies the hosting activity's ViewModelStore, so view models created through it are scoped to
 * that activity.
 */
package com.valdevio.dallalia.ui.view.mapframework

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class NaverMapViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
