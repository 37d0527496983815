/*
 * Maps one-shot side effects onto UI operations: generic reception side effects, plus the user,
 * address, calendar, payment and agreement contracts. It shows snackbars, launches activities
 * through the screen's launchers, calls navigation callbacks, or re-dispatches page moves and
 * progress recalculation as ScreenEvents so that the container ViewModel handles them the same way
 * for every page. The ReceptionAction.SideEffect branches are checked before the contract
 * branches. Events that match no branch fall to else and are ignored.
 */
package reception4

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import app.core.EventHub
import app.core.SnackBarController
import app.reception.Action2.UiEffect as AddressContract
import app.reception.user.ReceptionAction.SideEffect as UserContract
import app.reception.user.ReceptionUserState
import app.reservation.calendar.ReservationAction.Event as CalendarContract
import app.click.findActivity
import com.valdevio.dallalia.reception.agreement.AgreementAction
import reception.payment.ReceptionPaymentAction.PaymentEffect as PaymentContract

/**
 * navigateAddFamilyIntent and navigateTossPayment are fixed intents launched through
 * addFamilyLauncher and paymentLauncher; navigateInputSSN and onNavigateFamilyRelation build their
 * intents from user lists at the time of the event.
 */
class ReservationEventHandler(
    private val context: Context,
    private val addFamilyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateAddFamilyIntent: Intent,
    private val snackbar: SnackBarController,
    private val viewModel: ReceptionViewModel,
    private val selectedUserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateInputSSN: (List<ReceptionUserState.Item>) -> Intent,
    private val onNavigateSubscribeMembership: () -> Unit,
    private val familyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onNavigateFamilyRelation: (List<ReceptionUserState.Item>) -> Intent,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateTossPayment: Intent,
    private val onNavigateThirdPartyTerms: () -> Unit,
    private val onNavigateMain: () -> Unit,
    private val navigateInfantExamination: (String, String, String, String) -> Intent,
    private val onNavigateQuestionnaire: (String) -> Unit,
    private val reservationState: State<ReceptionState>,
) {
    /**
     * Synchronous: each branch either calls a launcher or callback, or dispatches to the
     * ViewModel, and returns right away; results from launched activities come back later through
     * the screen's launcher handlers.
     */
    fun handleEvent(event: ReservationMarkers.ReservationMarker) {
        when (event) {
            is ReceptionAction.SideEffect.ShowSnackBar -> snackbar.showSnackBar(event.message)
            ReceptionAction.SideEffect.Finish -> {
                // MembershipCheckerFinished is posted before finish(), so the membership checker
                // that opened this screen closes with it.
                EventHub.post(EventHub.Event.MembershipCheckerFinished)
                context.findActivity().finish()
            }
            is UserContract -> when (event) {
                // The result returns through the screen's add-family handler, which dispatches
                // FamilyAction.Reload on RESULT_OK.
                UserContract.NavigateToAddFamily -> addFamilyLauncher.launch(navigateAddFamilyIntent)
                is UserContract.ShowSnackBar -> snackbar.showSnackBar(event.message)
                // Page moves requested by the user page become container-level ScreenEvents, the
                // same ones the other contracts use.
                UserContract.MoveToNextPage -> viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
                UserContract.CalculateProgress -> viewModel.dispatch(ScreenEvent.OnCalculateProgress)
                is UserContract.MoveToInputSSN ->
                    selectedUserLauncher.launch(navigateInputSSN(reservationState.value.userState.userList.filter { it.id in event.requiredSSNUserIds }))
                // The MoveToInputSSN branch above sends only the users in the current
                // userState.userList whose id is in requiredSSNUserIds, and it skips ids that are
                // not in the list; the SSN screen's result comes back through
                // handleSelectedUsersResult.
                UserContract.MoveToSubscribeMembership -> onNavigateSubscribeMembership()
            }
            is AddressContract -> when (event) {
                // The address page can move in both directions, and both moves are forwarded to
                // the container.
                AddressContract.MoveToNextPage -> viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
                AddressContract.MoveToPrevPage -> viewModel.dispatch(ScreenEvent.OnMoveToPrevPage)
                is AddressContract.ShowSnackBar -> snackbar.showSnackBar(event.message)
                AddressContract.CalculateProgress -> viewModel.dispatch(ScreenEvent.OnCalculateProgress)
            }
            is CalendarContract -> when (event) {
                // Calendar page moves are forwarded the same way.
                CalendarContract.MoveToNextPage -> viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
                CalendarContract.MoveToPrevPage -> viewModel.dispatch(ScreenEvent.OnMoveToPrevPage)
                is CalendarContract.ShowSnackBar -> snackbar.showSnackBar(event.message)
                // The MoveToFamilyRelation branch below keeps only the elements of event.users
                // that are ReceptionUserState.Item and drops any others; because the calendar page
                // is current, the result handler then moves to the next page.
                CalendarContract.CalculateProgress -> viewModel.dispatch(ScreenEvent.OnCalculateProgress)
                is CalendarContract.MoveToFamilyRelation ->
                    familyLauncher.launch(onNavigateFamilyRelation(event.users.filterIsInstance<ReceptionUserState.Item>()))
            }
            is PaymentContract -> when (event) {
                // The payment page can move in both directions, and both moves are forwarded to
                // the container.
                PaymentContract.MoveToPrevPage -> viewModel.dispatch(ScreenEvent.OnMoveToPrevPage)
                PaymentContract.MoveToNextPage -> viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
                // Any return from this launch dispatches PaymentListAction.RefreshPayments.
                PaymentContract.MoveToTossPaymentWeb -> paymentLauncher.launch(navigateTossPayment)
                is PaymentContract.ShowSnackBar -> snackbar.showSnackBar(event.message)
                // The MoveToFamilyRelation branch below passes event.users without filtering, and
                // since the calendar page is not current, the result handler moves back one page
                // after SsnSubmitted.
                PaymentContract.CalculateProgress -> viewModel.dispatch(ScreenEvent.OnCalculateProgress)
                is PaymentContract.MoveToFamilyRelation ->
                    familyLauncher.launch(onNavigateFamilyRelation(event.users))
            }
            is AgreementAction.SideEffect -> when (event) {
                // Agreement page moves are forwarded the same way as those of the other pages.
                AgreementAction.SideEffect.MoveToNextPage -> viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
                AgreementAction.SideEffect.MoveToPrevPage -> viewModel.dispatch(ScreenEvent.OnMoveToPrevPage)
                is AgreementAction.SideEffect.ShowSnackBar -> snackbar.showSnackBar(event.message)
                // Navigation by callback leaves the handling of any return to the caller of the
                // screen.
                AgreementAction.SideEffect.MoveToThirdPartyTerms -> onNavigateThirdPartyTerms()
                // Goes to the main screen through the screen's callback without finishing the
                // activity here.
                AgreementAction.SideEffect.MoveToHome -> onNavigateMain()
                is AgreementAction.SideEffect.MoveToInfantExamination -> {
                    // Started directly, not through a launcher, so no result returns to this
                    // screen; the four event fields are passed positionally in this order.
                    context.findActivity().startActivity(
                        navigateInfantExamination(
                            event.childId,
                            event.hospitalId,
                            event.reservationId,
                            event.reservationDate
                        )
                    )
                }
                is AgreementAction.SideEffect.MoveToQuestionnaire -> onNavigateQuestionnaire(event.queryString)
                // Progress recalculation is forwarded to the container like every other
                // contract's.
                AgreementAction.SideEffect.CalculateProgress -> viewModel.dispatch(ScreenEvent.OnCalculateProgress)
            }
            else -> Unit
        }
    }

}
