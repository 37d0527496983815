/*
 * Bundles the texts for a window; every field but confirmButtonText may be null.
 */
package com.valdevio.dallalia.feature.core_web.navigation.payload

data class WindowPayload(
    val title: String?,
    val message: String?,
    val confirmButtonText: String,
    val cancelButtonText: String?
)
