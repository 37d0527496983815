package reception4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.valdevio.dallalia.reception.agreement.AgreementEvent
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementScreen

/**
 * The agreement page (ReceptionAgreementScreen) of the reservation container, drawn from the state's agreement
 * part, which the page's handler fills when the page first shows. Agreeing and the next button book the
 * reservation (the handler checks the agreement first).
 */
@Composable
fun ReservationAgreementPage(state: ReceptionState, onAction: (UiEvent) -> Unit) {
    val agreement = state.agreementState
    LaunchedEffect(Unit) { onAction(AgreementEvent.OnEnteredPage) }
    ReceptionAgreementScreen(
        title = agreement.title,
        subTitle = agreement.subTitle,
        graphicImageType = agreement.graphicImageType,
        captions = agreement.captions,
        showThirdPartyAgreementCheckbox = agreement.isShowThirdPartyAgreementCheckbox,
        checkedThirdPartyTerms = agreement.isCheckedThirdPartyTerms,
        showPrivacyPolicy = agreement.isShowPrivacyPolicy,
        showDocumentIssuanceTerms = agreement.isShowDocumentIssuanceTerms,
        expandedDocumentIssuanceTerms = agreement.isExpandedDocumentIssuanceTerms,
        enabledNextButton = agreement.isValid,
        onCheckedThirdPartyAgreement = { onAction(AgreementEvent.OnCheckedThirdPartyAgreement(it)) },
        onClickThirdPartyTerms = { onAction(AgreementEvent.OnClickThirdPartyTerms) },
        onClickDocumentIssuanceTerms = { onAction(AgreementEvent.OnClickDocumentIssuanceTerms) },
        onClickPrevButton = { onAction(AgreementEvent.OnClickPrevButton) },
        onClickNextButton = { onAction(AgreementEvent.OnClickNextButton) },
    )
}
