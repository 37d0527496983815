/*
 * Wraps one medical paper response; isDecrypted, isEditMode and isChecked are mutable and can
 * change in place, while type, id, validity, visibility and sort stay fixed once built.
 */
package com.valdevio.dallalia.data.model.paper

import com.valdevio.dallalia.domain.entity.medical.paper.type.PaperTypeEntity

sealed class MedicalPaperData {
    data class Response(
        val type: PaperTypeEntity,
        val paperId: String,
        var isDecrypted: Boolean? = null,
        val isValid: Boolean?,
        val isVisible: Boolean,
        val sort: Int,
        var isEditMode: Boolean = false,
        var isChecked: Boolean = false,
    ) : MedicalPaperData()
}
