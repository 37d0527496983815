/*
 * Holds one Error value, the only property of this data class.
 */
package com.valdevio.dallalia.presentation.model

data class APIError(
    val error: Error,
)
