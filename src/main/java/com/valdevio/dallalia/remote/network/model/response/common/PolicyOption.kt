/*
 * Pairs an optional field name with a mutable, nullable boolean value.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class PolicyOption(
    val field: String? = null,
    var value: Boolean? = null
)
