/*
 * Request body for family calls, carrying a single edc string.
 */
package com.valdevio.dallalia.remote.network.model.request.family

data class FamilyEdcRequest(
    val edc: String,
)
