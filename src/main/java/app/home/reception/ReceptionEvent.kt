/*
 * Defines every event the reception screen can emit, as one sealed hierarchy with two branches.
 * Update variants carry new values for parts of the displayed state. ReceptionEffect variants
 * describe one-off actions such as navigation, dialogs, snack bars, login or certification
 * requests and analytics sends. Because both levels are sealed, a `when` over either branch can be
 * exhaustive without an else clause.
 */
package app.home.reception

import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity
import indicator.IndicatorState
import progress.ReceptionAvailability

sealed class ReceptionEvent {
    /**
     * Each Update subtype replaces one slice of state. Sealing lets a consumer's `when` check that
     * all four cases are covered.
     */
    sealed class Update : ReceptionEvent() {
        data class UpdateNmeTargetId(val nmeTargetId: String) : Update()
        data class UpdateAddress(val address: AddressState) : Update()
        data class UpdateIndicator(val indicators: List<IndicatorState>) : Update()
        /**
         * The list, availability, sticky responses and gauge flag arrive in one event, so a
         * consumer receives them together rather than across separate updates.
         */
        data class UpdateMedicalStatusItems(
            val medicalStatusItems: List<MedicalStatusItem>,
            val progressState: ReceptionAvailability,
            val stickyItems: List<ReceptionEntity.Response>,
            val gaugeVisible: Boolean
        ) : Update()
    }

    /**
     * Parameterless effects are singletons compared by identity. The data objects additionally get
     * a readable toString.
     */
    sealed class ReceptionEffect : ReceptionEvent() {
        object ShowLoading : ReceptionEffect()
        data object SendClickGaugeEvent : ReceptionEffect()
        data object SendClickCardEvent : ReceptionEffect()

        data class SendSwipeEvent(val totalCount: Int, val progressState: ReceptionAvailability) :
            ReceptionEffect()

        data class SendImpressionEvent(val totalCount: Int) : ReceptionEffect()
        data class ShowReceptionInfoDialog(val item: ReceptionEntity.Response) : ReceptionEffect()
        data class ShowSnackBar(val message: String) : ReceptionEffect()
        object Finish : ReceptionEffect()
        object Reload : ReceptionEffect()
        object Retry : ReceptionEffect()
        object Back : ReceptionEffect()
        object Dismiss : ReceptionEffect()
        object Refresh : ReceptionEffect()
        object Logout : ReceptionEffect()
        object NaviToHome : ReceptionEffect()
        object CloseScreen : ReceptionEffect()
        object ShowGauge : ReceptionEffect()
        object OpenMenu : ReceptionEffect()
        object NaviToDetail : ReceptionEffect()

        data class NaviToReceiptDetail(val id: String) : ReceptionEffect()

        /**
         * The questionnaire, answer and family member ids may be null, while the remaining fields
         * are always required.
         */
        data class NaviToQuestionnaire(
            val id: String,
            val questionnaireId: String?,
            val questionnaireAnswerId: String?,
            val familyMemberId: String?,
            val unitKey: String,
            val hospitalId: String,
            val hospitalTitle: String,
        ) :
            ReceptionEffect()

        data class NaviToWriteReview(val id: String, val hospitalTitle: String) :
            ReceptionEffect()

        data class NaviToInfantExamination(
            val id: String,
            val childId: String,
            val hospitalId: String,
            val reservationDate: String
        ) : ReceptionEffect()

        /**
         * Pairs the pending action with a flag for whether a certification check is also needed.
         * RequestCertification below carries the action alone.
         */
        data class RequestLogin(
            val action: ReceptionListAction,
            val needCertificationCheck: Boolean
        ) : ReceptionEffect()

        data class RequestCertification(val action: ReceptionListAction) : ReceptionEffect()

        /**
         * Carries the papers to send alongside the id.
         */
        data class NaviToSendPrescription(
            val id: String,
            val paperList: List<PaperEntity>
        ) : ReceptionEffect()

        data class NaviToSolriViaQuestionnaire(val nmeTargetId: String) : ReceptionEffect()
    }
}
