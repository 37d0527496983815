/*
 * Lists the agreement screen's lifecycle and user inputs as a sealed UiEvent hierarchy. Only the
 * third-party checkbox event carries data, its checked value.
 */
package com.valdevio.dallalia.reception.agreement

import reception4.UiEvent

sealed class AgreementEvent : UiEvent {
    data object OnEnteredPage : AgreementEvent()
    data object OnClickPrevButton : AgreementEvent()
    data object OnClickNextButton : AgreementEvent()
    data class OnCheckedThirdPartyAgreement(val isAgree: Boolean) : AgreementEvent()
    data object OnClickThirdPartyTerms : AgreementEvent()
    data object OnClickDocumentIssuanceTerms : AgreementEvent()
    data object OnDismissErrorPopup : AgreementEvent()
    data object OnClickErrorPopupConfirmButton : AgreementEvent()
}
