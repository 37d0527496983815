/*
 * Holds an address's base, detail, zip code and bCode, each of which may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.common

data class AddressRequest(
    val base: String?,
    val detail: String?,
    val zipCode: String?,
    val bCode: String?
)
