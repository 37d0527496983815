/*
 * Pairs tag names with a location, with platform and appVersion defaulting to fixed strings.
 */
package com.valdevio.dallalia.remote.network.model.request.log

data class LogTagRequest(
    val tagNames: List<String>,
    val location: String?,
    val platform: String = "android",
    val appVersion: String = "10.29.2"
)
