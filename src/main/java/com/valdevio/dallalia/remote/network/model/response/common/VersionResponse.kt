/*
 * Holds a version for each platform; update and forceUpdate default to false unless passed in.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class VersionResponse(
    var _id: String,
    var platform: String,
    var version: String,
    var update: Boolean = false,
    var forceUpdate: Boolean = false,
    var description: String
)
