package com.valdevio.dallalia.shared.model.address.geocoding

/**
 * One level of a reverse-geocoded region (province, city, town), by its name.
 */
data class Area(
    val name: String
)
