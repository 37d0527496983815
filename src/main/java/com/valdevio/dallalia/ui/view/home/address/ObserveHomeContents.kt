/*
 * Ties location lookup to the home contents state: every non-initial state starts a
 * current-location request, and its callbacks update the location flag in the binding and ask the
 * fragment's view model for the default address.
 */
package com.valdevio.dallalia.ui.view.home.address

import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import location.LocationProvider

internal suspend fun AddressSectionFragment.observeHomeContents() {
    val homeContentsVM = getHomeContentsViewModelOf(this)
    homeContentsVM.uiStateFlow
        .filter { it != HomeContentsViewModel.Location2.initial() }
        .collectLatest {
            // The first success only updates the flag; the address is fetched from
            // onLocationSuccess or onLocationError.
            getHelperOf(this).requestCurrentLocation(
                onFirstLocationSuccess = { isExist, latitude, longitude ->
                    // The view may already be gone when the callback arrives
                    if (bindingOrNull() == null) return@requestCurrentLocation
                    binding.setHasLocation(isExist)
                },
                onLocationSuccess = { isExist, latitude, longitude ->
                    if (bindingOrNull() == null) return@requestCurrentLocation
                    binding.setHasLocation(isExist)
                    if (isExist.not()) {
                        // Without a device location the default coordinates from LocationProvider
                        // are used, so an address is still fetched.
                        viewModel.fetchDefaultAddress(
                            defaultLatitude = LocationProvider.defaultLocation().latitude,
                            defaultLongitude = LocationProvider.defaultLocation().longitude,
                        )
                    } else {
                        viewModel.fetchDefaultAddress(
                            defaultLatitude = latitude,
                            defaultLongitude = longitude,
                        )
                    }
                },
                onLocationError = {
                    if (bindingOrNull() == null) return@requestCurrentLocation
                    binding.setHasLocation(false)
                    viewModel.fetchDefaultAddress(
                        defaultLatitude = LocationProvider.defaultLocation().latitude,
                        defaultLongitude = LocationProvider.defaultLocation().longitude,
                    )
                }
            )
        }
}
