/*
 * Sealed family of address results, each with an id, title, type and coordinates; three data-class
 * variants share one shape and differ only by their class, and one shared blank instance stands
 * for no result.
 */
package com.valdevio.dallalia.shared.model.address

/**
 * Properties are open so each variant redeclares them as data-class fields, giving equals,
 * hashCode and copy over all five values.
 */
sealed class AddressResult(
        open val id: String,
        open val title: String,
        open val type:AddressesEntity.Response.Item.AddressType,
        open val lat: Double,
        open val lng: Double
) {
    data class Local(
            override val id: String,
            override val title: String,
            override val type:AddressesEntity.Response.Item.AddressType,
            override val lat: Double,
            override val lng: Double
    ): AddressResult(id, title,type, lat, lng)
    data class Remote(
            override val id: String,
            override val title: String,
            override val type: AddressesEntity.Response.Item.AddressType,
            override val lat: Double,
            override val lng: Double
    ): AddressResult(id, title,type, lat, lng)
    data class Location(
            override val id: String,
            override val title: String,
            override val type: AddressesEntity.Response.Item.AddressType,
            override val lat: Double,
            override val lng: Double
    ): AddressResult(id, title,type, lat, lng)
    /**
     * Single shared instance with blank id and title, NOTHING type and 0.0 coordinates.
     */
    object Empty: AddressResult("", "", AddressesEntity.Response.Item.AddressType.NOTHING,0.0, 0.0)
    /**
     * Fixed values kept on the base type; the location id is the plain string "location".
     */
    companion object {
        const val DEFAULT_AREA_NAME = "위치정보없음"
        const val DEFAULT_LOCATION_ID = "location"
    }
}
