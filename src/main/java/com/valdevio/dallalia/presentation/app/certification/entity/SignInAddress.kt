/*
 * Serializable sign-in address whose parts may be null; empty() fills all three with empty strings
 * instead.
 */
package com.valdevio.dallalia.presentation.app.certification.entity

import kotlinx.serialization.Serializable

@Serializable
data class SignInAddress(
    val base: String?,
    val detail: String?,
    val zipCode: String?
) {
    companion object {

        fun empty() = SignInAddress(
            "",
            "",
            "",
        )
    }
}
