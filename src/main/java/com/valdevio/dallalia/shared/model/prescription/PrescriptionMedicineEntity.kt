/*
 * Describes one prescribed medicine as nested data classes: Response carries dosage strings and
 * may embed an Info, which lists Pictograms, plus a list of Guides.
 */
package com.valdevio.dallalia.shared.model.prescription

sealed class PrescriptionMedicineEntity {

    /**
     * Dose type, amount, frequency and duration are non-null strings, so no unit or numeric form
     * is enforced here.
     */
    data class Response(
        val ppCode: String? = null,
        val proKorName: String? = null,
        val pdKorName: String? = null,
        val name: String?,
        val doseType: String,
        val dosePerOnce: String,
        val countPerDay: String,
        val duration: String,
        val phgName: String?,
        val prescriptionId: String? = null,
        val info: Info? = null,
        val guide: List<Guide>? = null
    )
    /**
     * Every field is nullable but has no default, so each one must be passed explicitly.
     */
    data class Info(
        val phgName: String?,
        val proFormNm: String?,
        val proFormDigest: String?,
        val pictograms: List<Pictogram>?,
        val description: String?,
        val proImage: String?,
        val warning: String?,
    )
    data class Pictogram(
        val pictoLabel: String,
        val picFileName: String,
        val pictoDefinition: String,
    )
    data class Guide(
        val title: String,
        val description: String,
    )
}
