/*
 * Pairs a field name with a Boolean value that stays mutable; both default to null.
 */
package com.valdevio.dallalia.domain.entity.common

data class PolicyOptionEntity(
    val field: String? = null,
    var value: Boolean? = null
)
