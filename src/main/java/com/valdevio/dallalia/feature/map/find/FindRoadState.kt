/*
 * Holds the destination the screen routes to: a display title, latitude and longitude wrappers,
 * and its FindRoadType, which selects the marker and the analytics name.
 */
package com.valdevio.dallalia.feature.map.find

import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

data class FindRoadState(
    val title: String,
    val latitude: Latitude,
    val longitude: Longitude,
    val type: FindRoadType
) {
    companion object {
        /**
         * Initial value of the view model's state until the Init effect from EnteredScreen copies
         * in the payload.
         */
        val DEFAULT = FindRoadState(
            title = "",
            latitude = Latitude.DEFAULT,
            longitude = Longitude.DEFAULT,
            type = FindRoadType.Hospital
        )
    }
}
