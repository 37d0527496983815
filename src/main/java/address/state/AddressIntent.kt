/*
 * Defines a closed set of message types for an address list: ListIntent carries a replacement list
 * of items, AddressEffect holds one-shot signals such as refresh, navigation, dialogs and
 * snackbars, and AddressListState holds the current items.
 */
package address.state

import com.valdevio.dallalia.shared.model.address.AddressesEntity

sealed class AddressIntent {

    sealed class ListIntent : AddressIntent() {
        data class UpdateAddresses(val items: List<AddressesEntity.Response.Item>) : ListIntent()
    }

    sealed class AddressEffect : AddressIntent() {
        object DismissAddress : AddressEffect()
        object RefreshAddress : AddressEffect()
        object RetryAddress : AddressEffect()
        object CloseAddress : AddressEffect()
        data class NaviToFindAddress(val addressId: String) : AddressEffect()
        data class ShowDialog(val message: String, val addressId: String) : AddressEffect()
        data class ShowSnackBar(val message: String) : AddressEffect()
    }

    /**
     * Defaults to an empty list, so a state built with no arguments holds no addresses.
     */
    data class AddressListState(
        val items: List<AddressesEntity.Response.Item> = emptyList(),
    )
}
