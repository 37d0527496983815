/*
 * Four nullable AreaResponse slots, area1 to area4, so callers must null-check each one.
 */
package com.valdevio.dallalia.remote.network.model.response.map

import com.valdevio.dallalia.remote.network.model.response.common.AreaResponse

data class MapGeoCodeResponse(
    val area1: AreaResponse?,
    val area2: AreaResponse?,
    val area3: AreaResponse?,
    val area4: AreaResponse?
)
