package com.valdevio.dallalia.feature.user.address.management

/**
 * What the address management screen sends its view model: the screen's clicks, the results of
 * the screens it opens and of the location permission and settings checks.
 */
sealed interface AddressManagementAction {
    data object Init : AddressManagementAction
    data object ClickBack : AddressManagementAction
    data object BackPressed : AddressManagementAction
    data object ClickEdit : AddressManagementAction
    data object ClickCurrentLocation : AddressManagementAction
    data object ClickRegisterHomeAddress : AddressManagementAction
    data object ClickRegisterOtherAddress : AddressManagementAction
    data object ClickHomeAddress : AddressManagementAction
    data class ClickOtherAddress(val id: String) : AddressManagementAction
    data object LocationPermissionGranted : AddressManagementAction
    data object DefaultAddressSelectedAction : AddressManagementAction
    data object AddressRegistered : AddressManagementAction
    data object AddressUpdated : AddressManagementAction
}
