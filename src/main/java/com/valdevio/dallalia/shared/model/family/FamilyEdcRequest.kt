/*
 * Single-field data class carrying an edc string.
 */
package com.valdevio.dallalia.shared.model.family

data class FamilyEdcRequest(
        val edc: String,
)
