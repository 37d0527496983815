/*
 * Wraps a single email string as a request model.
 */
package com.valdevio.dallalia.presentation.model

data class EmailExistRequestModel(
    val email: String
)
