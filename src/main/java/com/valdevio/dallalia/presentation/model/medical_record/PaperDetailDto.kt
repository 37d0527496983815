/*
 * Bundles a nullable di, a mutable MedicalPaper list, and non-null wayType and payType strings.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper

data class PaperDetailDto (
    val di: String?,
    val papers: ArrayList<MedicalPaper>,
    val wayType: String,
    val payType: String,
)
