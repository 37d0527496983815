/*
 * Builds the next ReceptionAgreementState from a StateReduction. It copies the agreementState held
 * in ReceptionState and replaces only the fields the action names. The result is returned, and
 * storing it is left to the caller.
 */
package com.valdevio.dallalia.reception.agreement

import reception4.ReceptionState

class AgreementReducer {
    /**
     * UpdateAgreementState copies nine content fields but keeps the current isShowErrorPopup and
     * errorMessage. For example, if the popup is shown, an UpdateAgreementState leaves
     * isShowErrorPopup true and the message unchanged.
     */
    fun reduce(state: ReceptionState, reduce: AgreementAction.StateReduction): ReceptionAgreementState = when (reduce) {
        is AgreementAction.StateReduction.UpdateAgreementState -> state.agreementState.copy(
            title = reduce.agreementState.title,
            subTitle = reduce.agreementState.subTitle,
            graphicImageType = reduce.agreementState.graphicImageType,
            captions = reduce.agreementState.captions,
            isShowThirdPartyAgreementCheckbox = reduce.agreementState.isShowThirdPartyAgreementCheckbox,
            isCheckedThirdPartyTerms = reduce.agreementState.isCheckedThirdPartyTerms,
            isShowPrivacyPolicy = reduce.agreementState.isShowPrivacyPolicy,
            isShowDocumentIssuanceTerms = reduce.agreementState.isShowDocumentIssuanceTerms,
            isExpandedDocumentIssuanceTerms = reduce.agreementState.isExpandedDocumentIssuanceTerms
        )
        is AgreementAction.StateReduction.UpdateThirdPartyAgreement -> state.agreementState.copy(isCheckedThirdPartyTerms = reduce.isAgree)
        is AgreementAction.StateReduction.UpdateExpandedDocumentIssuanceTerms -> state.agreementState.copy(isExpandedDocumentIssuanceTerms = reduce.isExpanded)
        is AgreementAction.StateReduction.UpdateVisibilityErrorPopup -> state.agreementState.copy(
            isShowErrorPopup = reduce.isShowErrorPopup,
            errorMessage = reduce.message
        )
    }
}
