/*
 * Describes an area where only the mutable type is required and the code, prefix and name default
 * to null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class AreaResponse(
    val cd: String? = null,
    val prefix: String? = null,
    val name: String? = null,
    var type: String
)
