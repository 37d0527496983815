/*
 * Describes one entry of NaverPlaceResponse.places; its x and y coordinates arrive as strings, not
 * numbers.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class NaverPlace (
    val name : String,
    val road_address : String,
    val jibun_address : String,
    val phone_number : String,
    val x : String,
    val y : String,
    val distance : Double,
    val sessionId : String
)
