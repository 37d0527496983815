/*
 * Holds the display fields for one vaccination record, where every field except title may be null.
 */
package app.immunization

import java.io.Serializable

data class VaccinationDetailPayload(
    val title: String,
    val vaccinationName: String?,
    val round: String?,
    val completeDate: String?,
    val hospitalName: String?,
    val vaccineName: String?
) : Serializable
