/*
 * Location error callback that marks the section as having no location, unless the fragment's view
 * binding is already gone.
 */
package com.valdevio.dallalia.ui.view.home.address

import databinding.AddressSectionBinding

internal class LocationErrorHandler(
    private val fragment: AddressSectionFragment,
    private val binding: AddressSectionBinding,
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        if (fragment.bindingOrNull() == null) return
        binding.setHasLocation(false)
    }
}
