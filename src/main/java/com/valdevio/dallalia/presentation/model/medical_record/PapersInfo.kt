package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper

data class PapersInfo(
    val receptionId: String,
    val userId: String,
    val hospitalId: String,

    val familyMemberId: String? = null,
    val papers: List<ReceptionPaper>?,
    val createdAt: String,
    val receptionDate: String,

    /**
     * 1. fee(진료비 영수증)
     * 2. patient paper (환자용 처방전)
     * 3. additional papers (추가 처방전)
     * 4. drugStore paper (약국용 처방전)
     *
     * 이 4가지는 papers(List<ReceptionPaper>)를 종류별로 나누어 채운다.
     */
    var feePaper: MedicalPaper?,
    var patientPaper: MedicalPaper?,
    var additionalPapers: List<MedicalPaper>?,
    var drugstorePaper: MedicalPaper?
) {
    /**
     * 문서를 종류별로 나누는 메서드
     */
    fun paperSeparate() {
        // Call this before reading the four fields, because the constructor leaves them as passed.
        // Only the first FEE, PRESCRIPTION_PATIENT and PRESCRIPTION_DRUG_STORE paper is kept. A
        // null papers list makes all four fields null, and types matching none of the strings are
        // dropped.
        feePaper = papers?.firstOrNull { it.type == "FEE" }?.mapToMedicalPaper()
        patientPaper = papers?.firstOrNull { it.type == "PRESCRIPTION_PATIENT" }?.mapToMedicalPaper()
        additionalPapers = papers?.filter { it.type == "PRESCRIPTION_ADDITIONAL" }?.map { it.mapToMedicalPaper() }
        drugstorePaper = papers?.firstOrNull { it.type == "PRESCRIPTION_DRUG_STORE" }?.mapToMedicalPaper()
    }
}
