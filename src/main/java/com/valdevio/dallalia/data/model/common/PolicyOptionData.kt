/*
 * Holds one named option whose value can change and may be null.
 */
package com.valdevio.dallalia.data.model.common

data class PolicyOptionData(
    val field: String? = null,
    var value: Boolean? = null
)
