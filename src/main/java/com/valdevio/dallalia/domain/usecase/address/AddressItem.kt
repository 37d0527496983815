/*
 * Models the rows of an address list: a location row carrying a grant flag, an add row, or a
 * wrapped address response.
 */
package com.valdevio.dallalia.domain.usecase.address

import com.valdevio.dallalia.shared.model.address.AddressesEntity

sealed class AddressItem {

    data class Location(val isGrant: Boolean) : AddressItem()

    object Add: AddressItem()

    data class Response(val item: AddressesEntity.Response): AddressItem()
}
