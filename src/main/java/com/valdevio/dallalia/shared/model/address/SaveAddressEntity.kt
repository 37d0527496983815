/*
 * Sealed holder of a flat save Request with id, title, type and coordinates, where title and
 * coordinates have defaults.
 */
package com.valdevio.dallalia.shared.model.address

sealed class SaveAddressEntity {

    data class Request(
        val id: String,
        val title: String = "",
        val type: AddressesEntity.Response.Item.AddressType,
        val lat: Double = 0.0,
        val lng: Double = 0.0
    ) : SaveAddressEntity()

}
