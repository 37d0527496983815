/*
 * Rows for a document list: a date Header, or an Item for one reception with its papers, patient
 * amount, and mutable selection and invalid-claim state.
 */
package com.valdevio.dallalia.presentation.model.document

import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import java.text.DecimalFormat

sealed class DocumentItem {
    data class Header(
        val createdAt: String
    ) : DocumentItem()

    data class Item(
        val receptionId: String,
        val userId: String,
        val hospitalId: String,
        val familyMemberId: String?,
        val papers: List<PaperItem>?,
        val createdAt: String,
        val patientAmount: Int?,
        val hospitalTitle: String,
        val userName: String,
        val userProfileImage: String?,
        val userGender: String,
        var invalidClaimText: String? = null,
        var isSelected: Boolean = false
    ) : DocumentItem() {

        fun getFormattedDocumentType(): String? {
            // Null papers give null and no matching type gives an empty string; valueOf throws if
            // a type names no PaperType constant.
            return papers?.filter {
                it.type == "FEE" || it.type == "FEE_DETAIL" || it.type == "PRESCRIPTION_PATIENT"
            }?.joinToString(", ") { paper ->
                PaperType.valueOf(paper.type).shortTitle ?: PaperType.valueOf(paper.type).title
            }
        }

        fun getFormattedPatientAmount(): String {
            // For example, 1234567 gives 1,234,567원 and a null amount gives 0원.
            val formatter = DecimalFormat("###,###,###원")
            return formatter.format(patientAmount ?: 0)
        }
    }
}
