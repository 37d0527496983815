/*
 * Renders one row of the address list inside a lazy list. Given an index, it looks up that row's
 * state and draws the matching preview composable with the click callback for that kind of row.
 * The LazyItemScope argument is not used, and MaxLimit rows get no callback.
 */
package com.valdevio.dallalia.feature.user.address.management

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class LazyAddressItemContent(
    private val addresses: List<AddressManagementMutate.State.Address>,
    private val onAddClick: () -> Unit,
    private val onCurrentLocationClick: () -> Unit,
    private val onHomeClick: () -> Unit,
    private val onOtherClick: (AddressManagementMutate.State.Address.Other) -> Unit,
    private val onRegisterClick: () -> Unit
) {

    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must lie within addresses, or the lookup throws IndexOutOfBoundsException.
        val address = addresses[index]

        // Home rows call onHomeClick with no argument, while Other rows pass their own state to
        // onOtherClick. RegisterHome and RegisterAnything share onRegisterClick.
        when (address) {
            is AddressManagementMutate.State.Address.Add -> AddAddressPreview(onAddClick)
            is AddressManagementMutate.State.Address.CurrentLocation -> CurrentLocationPreview(
                address,
                onCurrentLocationClick
            )

            is AddressManagementMutate.State.Address.Home -> HomeAddressPreview(
                address,
                onHomeClick
            )

            is AddressManagementMutate.State.Address.MaxLimit -> MaxLimitPreview()
            is AddressManagementMutate.State.Address.Other -> OtherAddressPreview(
                address,
                onOtherClick
            )

            is AddressManagementMutate.State.Address.RegisterAnything -> RegisterAnythingAddressPreview(
                onRegisterClick
            )

            is AddressManagementMutate.State.Address.RegisterHome -> RegisterHomeAddressPreview(
                onRegisterClick
            )
        }
    }
}
