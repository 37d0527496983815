/*
 * Holds optional integer clinic and hospital fees, both defaulting to null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class Fee(
    val clinic: Int? = null,
    val hospital: Int? = null
)
