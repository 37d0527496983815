/*
 * Names one subway line by title and code, with an optional location.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class SubwayLineResponse (
    var title: String?,
    var code: String?,
    var location: LocationResponse? = null
)
