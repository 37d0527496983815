/*
 * Serializable payload holding one infant's name and gender plus an immunization step.
 */
package app.immunization

import java.io.Serializable

data class InfantVaccinateRelationApplicationPayload(
    val infantName: String,
    val gender: String,
    val type: ImmunizationStep,
) : Serializable
