/*
 * Success callback that sets the binding's location flag from the reported flag; coordinates are
 * unused, and a destroyed view binding makes it a no-op.
 */
package com.valdevio.dallalia.ui.view.home.address

import databinding.AddressSectionBinding

internal class LocationSuccessHandler(
    private val fragment: AddressSectionFragment,
    private val binding: AddressSectionBinding,
) : (Boolean, Double, Double) -> Unit {

    override fun invoke(isExist: Boolean, lat: Double, long: Double) {
        if (fragment.bindingOrNull() == null) return
        binding.setHasLocation(isExist)
    }
}
