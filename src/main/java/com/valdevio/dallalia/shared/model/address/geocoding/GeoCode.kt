/*
 * Wraps a region holding three nullable area fields, any of which may be absent.
 */
package com.valdevio.dallalia.shared.model.address.geocoding

data class GeoCode (
    val region: Region
){
    data class Region(
        val area1: Area?,
        val area2: Area?,
        val area3: Area?
    )
}
