/*
 * Describes agreement screen actions: checking one typed agreement, checking all at once, and
 * pressing confirm.
 */
package app.reception.agreement

sealed interface AgreementEvent {
    data class OnCheckAgreementItem(val type: AgreementType, val checked: Boolean) : AgreementEvent {
        enum class AgreementType { DDOCDOC, CHECKUP_SERVICE, CHECKUP_PRIVACY, VACCINE }
    }

    data class OnCheckAllAgreement(val checked: Boolean) : AgreementEvent
    data object OnClickConfirmButton : AgreementEvent
}
