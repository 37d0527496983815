/*
 * Describes one document attached to a reception as it is received, with its type held as a raw
 * string; mapToMedicalPaper turns it into a MedicalPaper, resolving that string to a PaperType on
 * the way.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType

import java.io.Serializable

data class ReceptionPaper(
    //0. type
    val type: String,

    //1. paper ID
    val paperId: String,

    //2. 복호화 여부
    val isDecrypted: Boolean?,  //TODO NULL 허용해야하나..?

    //3. 표시 여부
    val isVisible: Boolean,

    //4. 유효성 여부
    val isValid: Boolean?, //TODO NULL 허용해야하나..?
    val sort: Int

): Serializable {
    // 알 수 없는 type은 FEE로 처리한다.
    private fun convertTypeToPaperType(): PaperType {
        // Matching is exact and case-sensitive, so a value such as "fee", an empty string or any
        // unlisted type also comes out as PaperType.FEE.
        return when (type) {
            "PRESCRIPTION_ADDITIONAL" -> PaperType.PRESCRIPTION_ADDITIONAL
            "FEE" -> PaperType.FEE
            "PRESCRIPTION_PATIENT" -> PaperType.PRESCRIPTION_PATIENT
            "PRESCRIPTION_DRUG_STORE" -> PaperType.PRESCRIPTION_DRUG_STORE
            else -> PaperType.FEE
        }
    }

    /**
     * Every other field is passed through as is, so null decrypted or valid flags stay null in the
     * resulting MedicalPaper.
     */
    fun mapToMedicalPaper() = MedicalPaper(
        type = convertTypeToPaperType(),
        paperId = paperId,
        isDecrypted = isDecrypted,
        isValid = isValid,
        isVisible = isVisible,
        sort = sort
    )

}
