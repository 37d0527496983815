/*
 * Holds policy text as one required summary string in a sealed type.
 */
package com.valdevio.dallalia.shared.model.prescription

sealed class PrescriptionPolicyEntity {

    data class Response(
        val summary: String
    ) : PrescriptionPolicyEntity()
}
