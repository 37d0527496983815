package reception4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.compose.SnackBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.reception.ReceptionInformationState
import app.reception.user.FamilyAction
import app.reception.user.ReceptionUserState
import app.reservation.calendar.ReceptionCalendarState
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import design.theme.AppColors
import kotlin.reflect.KClass
import reception.payment.PaymentListAction
import reception.payment.ReceptionPaymentScreen
import reception.payment.ReceptionPaymentState

/**
 * The page ReservationScreenRoot shows under its top bar, chosen by the state's current page. The patient
 * page lists the users; the information page is drawn from its section items (reception.comment) by
 * ReservationInformationPage; the calendar page by ReservationCalendarPage and the agreement page by
 * ReservationAgreementPage; the payment page (a room that takes payment, no recent payment kept) by
 * ReservationPaymentPage over ReceptionPaymentScreen, which draws the snack bar itself.
 */
@Composable
fun ReservationContent(
    displayOption: Boolean,
    onUserAction: (UiEvent) -> Unit,
    viewModel: ReceptionViewModel,
    reservationState: ReceptionState,
    currentPage: KClass<*>,
    hasSelectedUsers: Boolean,
    users: List<*>,
    isShowNotAllowedMultipleReservationDialog: Boolean,
) {
    // The calendar page draws the container's snack bar itself (CalendarScreen); the patient, information and
    // agreement pages show its messages over their bottom buttons.
    if (currentPage == ReceptionCalendarState::class) return ReservationCalendarPage(reservationState, onUserAction)
    if (currentPage == ReceptionPaymentState::class) return ReservationPaymentPage(reservationState, onUserAction)
    val snackBarController = LocalSnackBarController.current
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    Box(modifier = Modifier.fillMaxSize()) {
        when (currentPage) {
            ReceptionUserState::class ->
                ReservationUserPage(onUserAction, hasSelectedUsers, users, isShowNotAllowedMultipleReservationDialog)
            ReceptionInformationState::class -> ReservationInformationPage(reservationState, onUserAction)
            AgreementState::class -> ReservationAgreementPage(reservationState, onUserAction)
            else -> return@Box
        }
        SnackBar(
            snackBarState.message,
            snackBarState.visible,
            Modifier.align(Alignment.BottomCenter).padding(bottom = 84.dp),
        ) { snackBarController.dismiss() }
    }
}

/** The patient page: the family to pick from and the next button. */
@Composable
private fun ReservationUserPage(
    onUserAction: (UiEvent) -> Unit,
    hasSelectedUsers: Boolean,
    users: List<*>,
    isShowNotAllowedMultipleReservationDialog: Boolean,
) {
    // The users are loaded once, when the page first shows an empty list.
    LaunchedEffect(Unit) {
        if (users.isEmpty()) onUserAction(FamilyAction.Load)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            users.filterIsInstance<ReceptionUserState.Item>().forEach { user ->
                Text(
                    text = user.name,
                    color = if (user.isSelected) AppColors.primary else AppColors.TextPrimary,
                    modifier = Modifier.fillMaxWidth()
                        .clickable { onUserAction(FamilyAction.SelectUser(user.id)) }
                        .padding(16.dp),
                )
            }
        }
        ReceptionBottomButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            containerColor = AppColors.NextButtonEnabled,
            text = stringResource(R.string.reservation_next),
            enabled = hasSelectedUsers,
            // With nothing selected the user page's handler answers with a snackbar.
            onClick = { onUserAction(FamilyAction.Next) },
        )
    }
    if (isShowNotAllowedMultipleReservationDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { onUserAction(FamilyAction.DismissNotAllowed) },
            dismissible = true,
            description = stringResource(R.string.reservation_not_allowed_multiple),
            submitText = stringResource(R.string.confirm),
            onClickSubmitText = { onUserAction(FamilyAction.DismissNotAllowed) },
        )
    }
}


/**
 * The payment page: the user's saved cards (loaded when the page first shows), the add button (the Toss
 * registration page) and the hospital's direct payment; the next button checks that one is picked.
 */
@Composable
private fun ReservationPaymentPage(state: ReceptionState, onUserAction: (UiEvent) -> Unit) {
    val payment = state.paymentState
    LaunchedEffect(Unit) { onUserAction(PaymentListAction.LoadPayments) }
    ReceptionPaymentScreen(
        paymentList = payment.paymentList,
        isDirectPayment = payment.isDirectPayment,
        isValid = payment.isValid,
        onRequestPaymentAdd = { onUserAction(PaymentListAction.TossRegisterClicked) },
        onClickPaymentItem = { onUserAction(PaymentListAction.SelectPayment(it)) },
        onClickDirectItem = { onUserAction(PaymentListAction.UseDirectPayment) },
        onClickPrevButton = { onUserAction(PaymentListAction.PrevClicked) },
        onClickNextButton = { onUserAction(PaymentListAction.NextClicked) },
    )
}
