/*
 * Location callback that copies the reported existence flag into the binding, ignoring the
 * coordinates and doing nothing once the fragment's binding is gone.
 */
package com.valdevio.dallalia.ui.view.home.address

import databinding.AddressSectionBinding

internal class LocationRetryHandler(
    private val fragment: AddressSectionFragment,
    private val binding: AddressSectionBinding,
) : (Boolean, Double, Double) -> Unit {

    override fun invoke(isExist: Boolean, lat: Double, long: Double) {
        if (fragment.bindingOrNull() == null) return
        binding.setHasLocation(isExist)
    }
}
