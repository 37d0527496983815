/*
 * Returns the host activity's ViewModelStore, so view models obtained with it are shared with the
 * activity and its other fragments.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StoreOwnerProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
