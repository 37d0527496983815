/*
 * Groups three lists of AreaResponse, one per field area1 to area3.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class RegionResponse(
    val area1: List<AreaResponse>,
    val area2: List<AreaResponse>,
    val area3: List<AreaResponse>
)
