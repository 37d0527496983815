package reception4

import address.AddressContract
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import calendar.CalendarContract
import com.valdevio.dallalia.reception.agreement.AgreementAction
import app.core.EventHub
import common.SnackBarState
import extension.findActivity
import payment.PaymentContract
import user.UserContract

/**
 * Maps each page contract's side effects to navigation, snackbars or view-model actions. Launcher
 * results are handled back in ReservationScreenRoot.
 */
class ReservationEventHandler(
    private val context: Context,
    private val addFamilyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateAddFamilyIntent: Intent,
    private val snackbar: SnackBarState,
    private val viewModel: ReceptionViewModel,
    private val selectedUserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateInputSSN: (ArrayList<String>) -> Intent,
    private val onNavigateSubscribeMembership: () -> Unit,
    private val familyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onNavigateFamilyRelation: (String) -> Intent,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateTossPayment: Intent,
    private val onNavigateThirdPartyTerms: (String) -> Unit,
    private val onNavigateMain: () -> Unit,
    private val navigateInfantExamination: (String, String, String, String) -> Intent,
    private val onNavigateQuestionnaire: (String) -> Unit,
    private val reservationState: State<ReceptionState>,
) {
    /**
     * Side effects that match none of the contracts below are silently ignored.
     */
    fun handleEvent(event: BaseContract.SideEffect) {
        when (event) {
            ReceptionContract.SideEffect.Finish -> {
                // ReceptionClosed is posted before finish(), so listeners hear it while the
                // activity still exists.
                EventHub.post(EventHub.Event.ReceptionClosed)
                context.findActivity().finish()
            }
            is UserContract.SideEffect -> when (event) {
                // The result returns through addFamilyLauncher, which refreshes users only on
                // RESULT_OK.
                UserContract.SideEffect.MoveToAddFamily -> addFamilyLauncher.launch(navigateAddFamilyIntent)
                is UserContract.SideEffect.ShowSnackBar -> snackbar.show(event.message)
                UserContract.SideEffect.MoveToPrevPage -> viewModel.dispatch(ReceptionAction.MoveToPrevPage)
                is UserContract.SideEffect.MoveToInputSSN ->
                    selectedUserLauncher.launch(navigateInputSSN(event.users))
                UserContract.SideEffect.MoveToSubscribeMembership -> onNavigateSubscribeMembership()
                UserContract.SideEffect.Close -> viewModel.dispatch(ReceptionAction.Close)
            }
            is AddressContract.SideEffect -> when (event) {
                AddressContract.SideEffect.MoveToNextPage -> viewModel.dispatch(ReceptionAction.MoveToNextPage)
                AddressContract.SideEffect.MoveToPrevPage -> viewModel.dispatch(ReceptionAction.MoveToPrevPage)
                is AddressContract.SideEffect.ShowSnackBar -> snackbar.show(event.message)
                AddressContract.SideEffect.Close -> viewModel.dispatch(ReceptionAction.Close)
            }
            is CalendarContract.SideEffect -> when (event) {
                CalendarContract.SideEffect.MoveToNextPage -> viewModel.dispatch(ReceptionAction.MoveToNextPage)
                CalendarContract.SideEffect.MoveToPrevPage -> viewModel.dispatch(ReceptionAction.MoveToPrevPage)
                is CalendarContract.SideEffect.ShowSnackBar -> snackbar.show(event.message)
                CalendarContract.SideEffect.Close -> viewModel.dispatch(ReceptionAction.Close)
                is CalendarContract.SideEffect.MoveToFamilyRelation ->
                    familyLauncher.launch(onNavigateFamilyRelation(event.userId))
            }
            is PaymentContract.SideEffect -> when (event) {
                PaymentContract.SideEffect.MoveToPrevPage -> viewModel.dispatch(ReceptionAction.MoveToPrevPage)
                PaymentContract.SideEffect.MoveToNextPage -> viewModel.dispatch(ReceptionAction.MoveToNextPage)
                // Any return from this launch dispatches ReceptionPaymentAction.Finish.
                PaymentContract.SideEffect.MoveToTossPayment -> paymentLauncher.launch(navigateTossPayment)
                is PaymentContract.SideEffect.ShowSnackBar -> snackbar.show(event.message)
                PaymentContract.SideEffect.Close -> viewModel.dispatch(ReceptionAction.Close)
                is PaymentContract.SideEffect.MoveToFamilyRelation ->
                    familyLauncher.launch(onNavigateFamilyRelation(event.userId))
            }
            is AgreementAction.SideEffect -> when (event) {
                AgreementAction.SideEffect.MoveToNextPage -> viewModel.dispatch(ReceptionAction.MoveToNextPage)
                AgreementAction.SideEffect.MoveToPrevPage -> viewModel.dispatch(ReceptionAction.MoveToPrevPage)
                is AgreementAction.SideEffect.ShowSnackBar -> snackbar.show(event.message)
                // Reads thirdPartyTerms from the state at the moment the event is handled.
                AgreementAction.SideEffect.MoveToThirdPartyTerms ->
                    onNavigateThirdPartyTerms(reservationState.value.thirdPartyTerms)
                AgreementAction.SideEffect.MoveToMain -> onNavigateMain()
                is AgreementAction.SideEffect.MoveToInfantExamination -> {
                    // Started without a result launcher, so nothing flows back to this screen from
                    // it.
                    context.findActivity().startActivity(
                        navigateInfantExamination(
                            event.addressInfo,
                            event.id,
                            event.notCheckedInItemId,
                            event.status
                        )
                    )
                }
                is AgreementAction.SideEffect.MoveToQuestionnaire -> onNavigateQuestionnaire(event.questionnaireId)
                AgreementAction.SideEffect.Close -> viewModel.dispatch(ReceptionAction.Close)
            }
            else -> Unit
        }
    }

}
