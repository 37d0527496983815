/*
 * A serializable pairing of an optional field name and an optional flag.
 */
package com.valdevio.dallalia.presentation.model

import java.io.Serializable

data class PolicyOption(
    val field: String? = null,
    val value: Boolean? = null
): Serializable
