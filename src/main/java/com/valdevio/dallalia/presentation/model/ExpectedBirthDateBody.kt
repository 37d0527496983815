/*
 * Wraps one date string, the edc field, as a request body.
 */
package com.valdevio.dallalia.presentation.model

data class ExpectedBirthDateBody(
    val edc: String
)
