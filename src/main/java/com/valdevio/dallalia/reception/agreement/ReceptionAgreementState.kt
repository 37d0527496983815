/*
 * Holds the agreement screen's texts, image type, captions, and its checkbox, expansion and error
 * popup flags as an immutable value. It also checks whether the user may proceed. isValid re-runs
 * validate on each read, and EMPTY supplies blank texts, no captions and all flags false.
 */
package com.valdevio.dallalia.reception.agreement

import reception4.ValidationResult

data class ReceptionAgreementState(
    val title: String,
    val subTitle: String,
    val graphicImageType: GraphicImageType,
    val captions: List<String>,
    val isShowThirdPartyAgreementCheckbox: Boolean,
    val isCheckedThirdPartyTerms: Boolean,
    val isShowPrivacyPolicy: Boolean,
    val isShowDocumentIssuanceTerms: Boolean,
    val isExpandedDocumentIssuanceTerms: Boolean,
    val isShowErrorPopup: Boolean = false,
    val errorMessage: String? = null
) {
    val isValid: Boolean
        get() = validate() is ValidationResult.Valid

    enum class GraphicImageType {
        RECEIPT,
        RESERVATION
    }

    /**
     * A shown, unchecked third-party checkbox gives Invalid. A hidden checkbox gives Valid
     * whatever isCheckedThirdPartyTerms holds.
     */
    fun validate(): ValidationResult {
        if (isShowThirdPartyAgreementCheckbox && !isCheckedThirdPartyTerms) {
            return ValidationResult.Invalid("개인정보 제 3자 제공동의 약관을 체크해주세요.")
        }
        return ValidationResult.Valid
    }

    companion object {
        val EMPTY = ReceptionAgreementState(
            title = "",
            subTitle = "",
            graphicImageType = GraphicImageType.RECEIPT,
            captions = listOf(),
            isShowThirdPartyAgreementCheckbox = false,
            isCheckedThirdPartyTerms = false,
            isShowPrivacyPolicy = false,
            isShowDocumentIssuanceTerms = false,
            isExpandedDocumentIssuanceTerms = false
        )
    }
}
