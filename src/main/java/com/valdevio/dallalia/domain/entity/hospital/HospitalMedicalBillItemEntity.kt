/*
 * Holds one medical bill item as a sealed base with a single Response record. Cost is kept as a
 * String, not a number, and only description may be null.
 */
package com.valdevio.dallalia.domain.entity.hospital

sealed class HospitalMedicalBillItemEntity(
) {

    data class Response(
        val _id: String,
        val firstCategoryId: String,
        val cost: String,
        val whetherConsult: Boolean,
        val name: String,
        val description: String?
    ) : HospitalMedicalBillItemEntity()

}
