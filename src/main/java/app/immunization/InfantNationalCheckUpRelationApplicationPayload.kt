/*
 * Serializable payload carrying name, social security number and status entries, tagged with an
 * immunization step.
 */
package app.immunization

import java.io.Serializable

data class InfantNationalCheckUpRelationApplicationPayload(
    val items: List<Item>,
    val type: ImmunizationStep,
) : Serializable {
    data class Item(
        val name: String,
        val socialSecurityNumber: String,
        val status: String
    ) : Serializable
}
