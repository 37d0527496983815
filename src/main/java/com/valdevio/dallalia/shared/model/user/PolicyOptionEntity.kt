/*
 * Pairs a policy field name with a mutable, nullable boolean value.
 */
package com.valdevio.dallalia.shared.model.user

/**
 * Both properties default to null when omitted.
 */
data class PolicyOptionEntity(
    val field: String? = null,
    var value: Boolean? = null,
)
