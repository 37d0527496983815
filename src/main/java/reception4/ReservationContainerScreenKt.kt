/*
 * Root composable of the multi-page reservation flow. It collects the ViewModel's stateFlow into
 * Compose state, both as a whole and through small projection flows: the close-confirm flag, the
 * loading flag, the current page class, the users, whether any user is selected and the
 * multi-reservation dialog flag. It registers four activity-result launchers, and their handlers
 * below turn returned results into dispatched actions. On first composition it dispatches
 * ScreenEvent.EnteredScreen with its arguments, and a LaunchedEffect hands one-shot events from
 * eventFlow to ReservationEventCollectCoroutine, which routes them to launchers, intents and
 * navigation callbacks. Dialogs and the loading overlay are drawn purely from state, and every
 * click goes back through viewModel.dispatch.
 */
package reception4

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.reservation.calendar.ReceptionCalendarState as ReservationCalendarState
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload.Family
import com.valdevio.dallalia.reception.agreement.AgreementEvent
import app.designsystem.compose.DDSLoading as LoadingIndicator
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog as TwoButtonDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog as OneButtonDialog
import java.util.HashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import reception.payment.PaymentListAction
import app.R
import app.R as ResourceR
import app.reception.user.FamilyAction
import app.reception.user.ReceptionUserState

/**
 * hospitalId through displayOption go unchanged into a single ScreenEvent.EnteredScreen, and
 * displayOption also reaches ReservationContent. The intents and navigation callbacks are not used
 * here directly; they are forwarded to the event collector, which calls them when the matching
 * side effect arrives.
 */
@Composable
fun ReservationScreenRoot(
    viewModel: ReceptionViewModel = viewModel(),
    hospitalId: String,
    hospitalTitle: String,
    medicalType: String,
    serviceTypes: List<String>,
    entryPoint: String,
    initialOption: Boolean,
    visitedUsers: List<String>,
    displayOption: Boolean,

    navigateAddFamilyIntent: Intent,
    navigateTossPayment: Intent,

    navigateInfantExamination: (
        addressInfo: String, id: String, notCheckedInItemId: String, status: String
    ) -> Intent,
    navigateInputSSN: (List<ReceptionUserState.Item>) -> Intent,

    onNavigateMain: () -> Unit,
    onNavigateQuestionnaire: (String) -> Unit,
    onNavigateFamilyRelation: (List<ReceptionUserState.Item>) -> Intent,
    onNavigateSubscribeMembership: () -> Unit,
    onNavigateThirdPartyTerms: () -> Unit,
) {
    // Read during composition because CompositionLocal values cannot be read inside the suspend
    // LaunchedEffect block; the event handler later uses this context to finish or start
    // activities.
    val context = LocalContext.current

    // Lifecycle-aware collection, which by default pauses while the lifecycle is below STARTED.
    // The State object itself, not its value, is handed to the event collector so that the handler
    // reads the latest state when each event arrives.
    val reervationState = viewModel.stateFlow.collectAsStateWithLifecycle()

    // Wraps stateFlow so that each state is reduced to isVisibleCloseConfirmDialog through
    // ReservationFlagCollector; it reads false until the first state is emitted.
    val isVisibleCloseConfirmDialog = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            viewModel.stateFlow.collect(ReservationFlagCollector(collector))
        }
    }.collectAsStateWithLifecycle(initialValue = false)

    // Top-level isLoading projection; while true, the LoadingIndicator at the end of this function
    // covers the Scaffold.
    val isLoading = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            viewModel.stateFlow.collect(ReservationLoadingCollector(collector))
        }
    }.collectAsStateWithLifecycle(initialValue = false)

    // KClass of the page state currently on screen, and ReceptionUserState::class until the first
    // state arrives; handleFamilyRelationResult compares it with the calendar state class to pick
    // the direction of the page move.
    val currentPage = object : Flow<KClass<*>> {
        override suspend fun collect(collector: FlowCollector<KClass<*>>) {
            viewModel.stateFlow.collect(ReservationPageCollector(collector))
        }
    }.collectAsStateWithLifecycle(initialValue = ReceptionUserState::class)

    // The same controller is re-provided to the content below and handed to the event handler, so
    // snackbars from both paths go to one host.
    val snackbar = LocalSnackBarController.current

    // Returns from the add-family screen; only RESULT_OK triggers FamilyAction.Reload, and a
    // cancelled return changes nothing.
    val addFamilyLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        handleAgreementResult(viewModel = viewModel, result = it)
    }
    // Comes back from the card registration page. Any return, registered or not, reloads the card
    // list because the result is never inspected.
    val paymentLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        onBackResult(viewModel = viewModel, result = it)
    }

    // Scope bound to this composition, so the back-press coroutine is cancelled if the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Always enabled, so system back never pops this screen directly; it dispatches the same
    // OnClickTopBarCloseButton event as the top bar close button, and the ViewModel decides
    // whether to show the close-confirm dialog.
    BackHandler(enabled = true) {
        launchSubscribeMembership(coroutineScope = coroutineScope, viewModel = viewModel)
    }

    // Returns from the SSN input screen; on RESULT_OK the "selectedUserMap" extra becomes a
    // FamilyAction.SsnChanged.
    val selectedUserLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        handleSelectedUsersResult(viewModel = viewModel, result = it)
    }

    // Gets the currentPage State rather than its value, so the handler sees the page that is
    // active when the result comes back, not the page at registration.
    val familyLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        handleFamilyRelationResult(viewModel = viewModel, bookingState = currentPage, result = it)
    }

    // Keyed on Unit, so EnteredScreen is dispatched once per entry into composition;
    // recompositions and later changes to the arguments do not dispatch it again.
    LaunchedEffect(Unit) {
        viewModel.dispatch(
            ScreenEvent.EnteredScreen(
                hospitalId,
                hospitalTitle,
                medicalType,
                serviceTypes,
                entryPoint,
                initialOption,
                visitedUsers,
                displayOption
            )
        )
    }

    // The top bar title is formatted with hospitalTitle, and its progress is read from the whole
    // state on each recomposition.
    Scaffold(
        topBar = {
            ReceptionContainerTopBar(
                stringResource(R.string.reservation_title, hospitalTitle),
                getReservationState(reervationState).progress
            ) {
                // Only dispatches; the close-confirm dialog appears later, when
                // isVisibleCloseConfirmDialog turns true in state.
                viewModel.dispatch(ScreenEvent.OnClickTopBarCloseButton)
            }
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // These projection flows are built inside the Box content, and each one emits one
            // value per ReceptionState; the initial values (empty list, false, false) hold until
            // the first emission.
            val users by ReservationUsersFlow(viewModel.stateFlow)
                .collectAsStateWithLifecycle<List<*>>(initialValue = emptyList<Any>())
            val hasSelectedUsers by ReservationValidFlow(viewModel.stateFlow)
                .collectAsStateWithLifecycle(initialValue = false)
            val isShowNotAllowedMultipleReservationDialog by ReservationFlagFlow(viewModel.stateFlow)
                .collectAsStateWithLifecycle(initialValue = false)

            // remember without keys keeps one lambda instance across recompositions, so
            // ReservationContent receives a stable callback; that lambda captures the viewModel
            // present at first composition.
            val onUserAction: (UiEvent) -> Unit = remember {
                { userAction -> viewModel.dispatch(userAction) }
            }

            // Re-provides the controller read above, so content inside the Scaffold resolves the
            // same instance.
            CompositionLocalProvider(LocalSnackBarController provides snackbar) {
                ReservationContent(
                    displayOption = displayOption,
                    onUserAction = onUserAction,
                    viewModel = viewModel,
                    reservationState = getReservationState(reervationState),
                    currentPage = getUserInfo(currentPage),
                    hasSelectedUsers = hasSelectedUsers,
                    users = users,
                    isShowNotAllowedMultipleReservationDialog = isShowNotAllowedMultipleReservationDialog,
                )
            }

            // All three dialog actions only dispatch; the dialog disappears when the ViewModel
            // clears isVisibleCloseConfirmDialog.
            if (getBooleanState(isVisibleCloseConfirmDialog)) {
                TwoButtonDialog(
                    onDismissRequest = { viewModel.dispatch(ScreenEvent.OnDismissCloseConfirmDialog) },
                    dismissible = true,
                    description = stringResource(R.string.reservation_close_title),
                    submitText = stringResource(ResourceR.string.confirm),
                    onClickSubmitText = { viewModel.dispatch(ScreenEvent.OnClickCloseConfirmDialogSubmitButton) },
                    cancelText = stringResource(ResourceR.string.cancel),
                    onClickCancelText = { viewModel.dispatch(ScreenEvent.OnClickCloseConfirmDialogCancelButton) },
                )
            }

            // Shown purely from penaltyDialogState; submit and dismiss both go back as
            // ScreenEvents, and the dialog hides when isVisible becomes false.
            if (getReservationState(reervationState).penaltyDialogState.isVisible) {
                val noticeDialog = getReservationState(reervationState).penaltyDialogState
                ReceptionPenaltyDialog(
                    title = noticeDialog.title,
                    penaltyCountText = noticeDialog.penaltyCountText,
                    penaltyReason = noticeDialog.penaltyReason,
                    limitDate = noticeDialog.limitDate,
                    isRestricted = noticeDialog.isLimitPenaltyCount,
                    description = noticeDialog.description,
                    onClickSubmitText = { viewModel.dispatch(ScreenEvent.OnClickPenaltyDialogSubmitButton) },
                    onDismissRequest = { viewModel.dispatch(ScreenEvent.OnDismissPenaltyDialog) },
                )
            }

            // Not dismissible by outside touch; a null errorMessage is shown as an empty
            // description.
            if (getReservationState(reervationState).agreementState.isShowErrorPopup) {
                OneButtonDialog(
                    onDismissRequest = { viewModel.dispatch(AgreementEvent.OnDismissErrorPopup) },
                    dismissible = false,
                    description = getReservationState(reervationState).agreementState.errorMessage ?: "",
                    submitText = "확인",
                    onClickSubmitText = { viewModel.dispatch(AgreementEvent.OnClickErrorPopupConfirmButton) },
                )
            }
        }

        // Keyed on the eventFlow instance, so collection restarts only if that instance changes;
        // the invoked collector suspends until the flow completes or this effect is cancelled when
        // leaving composition.
        LaunchedEffect(viewModel.eventFlow) {
            ReservationEventCollectCoroutine(
                viewModel = viewModel,
                context = context,
                addFamilyLauncher = addFamilyLauncher,
                onNavigateAddFamily = navigateAddFamilyIntent,
                snackbar = snackbar,
                selectedUserLauncher = selectedUserLauncher,
                navigateInputSSN = navigateInputSSN,
                onNavigateSubscribeMembership = onNavigateSubscribeMembership,
                familyLauncher = familyLauncher,
                onNavigateFamilyRelation = onNavigateFamilyRelation,
                paymentLauncher = paymentLauncher,
                navigateTossPayment = navigateTossPayment,
                onNavigateThirdPartyTerms = onNavigateThirdPartyTerms,
                onNavigateMain = onNavigateMain,
                navigateInfantExamination = navigateInfantExamination,
                onNavigateQuestionnaire = onNavigateQuestionnaire,
                reservationState = reervationState,
            )()
        }
    }

    // Drawn after the Scaffold, so the overlay sits above the top bar and content.
    if (getBooleanFlag(isLoading)) {
        LoadingIndicator()
    }
}

private fun onBackResult(
    viewModel: ReceptionViewModel,
    result: ActivityResult
) {
    viewModel.dispatch(PaymentListAction.RefreshPayments)
}

/**
 * Acts only on RESULT_OK with a non-null "selectedUserMap" extra; a cancelled result or a missing
 * extra dispatches nothing.
 */
private fun handleSelectedUsersResult(
    viewModel: ReceptionViewModel,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        val intent: Intent? = result.data
        val familyUserListHashMap: HashMap<*, *>? = run {
            // From API 33 the typed getSerializableExtra is used; older releases read the untyped
            // extra and use a safe cast, so a value that is not a HashMap becomes null and nothing
            // is dispatched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra("selectedUserMap", HashMap::class.java)
            } else {
                intent?.getSerializableExtra("selectedUserMap") as? HashMap<*, *>
            }
        }
        val familyUserList = familyUserListHashMap
        if (familyUserList != null) {
            viewModel.dispatch(
                FamilyAction.SsnChanged(
                    ssnMap = familyUserList.toMap() as Map<String, String>
                )
            )
        }
    }
}

/**
 * On RESULT_OK it always dispatches SsnSubmitted and then one page move; a missing "data" extra
 * yields an empty array, so an empty map is still submitted and the page still moves.
 */
private fun handleFamilyRelationResult(
    viewModel: ReceptionViewModel,
    bookingState: State<KClass<*>>,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        val intent: Intent? = result.data
        val selectedFamily: Array<Family> = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableArrayExtra("data", Family::class.java)
            } else {
                // Before API 33 the untyped array is read and each element is cast to Family.
                intent?.getParcelableArrayExtra("data")?.map { it as Family }?.toTypedArray()
            }
        } ?: arrayOf()

        // Keyed by Family id, so for a duplicate id the last entry wins, and a null birthDate maps
        // to an empty string; for example, ids "a" with "19900101" and "b" with null give
        // {"a"="19900101", "b"=""}.
        val familyUserHashMap: Map<String, String> =
            selectedFamily.associate { it.id to (it.birthDate ?: "") }

        viewModel.dispatch(
            FamilyAction.SsnSubmitted(
                ssnMap = familyUserHashMap
            )
        )

        // SsnSubmitted is dispatched before the move. If the calendar page is current, the flow
        // advances; from any other page, such as payment, it goes back one page.
        if (getUserInfo(state = bookingState) == ReservationCalendarState::class) {
            viewModel.dispatch(ScreenEvent.OnMoveToNextPage)
        } else {
            viewModel.dispatch(ScreenEvent.OnMoveToPrevPage)
        }

    }
}

/**
 * Used by addFamilyLauncher; only RESULT_OK reloads the family list.
 */
private fun handleAgreementResult(
    viewModel: ReceptionViewModel,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        viewModel.dispatch(FamilyAction.Reload)
    }
}

/**
 * Each of these four helpers just returns State.value; a read during composition subscribes the
 * caller to recomposition, while the read from handleFamilyRelationResult only takes the current
 * value.
 */
private fun getReservationState(state: State<ReceptionState>): ReceptionState =
    state.value

private fun getBooleanState(state: State<Boolean>): Boolean =
    state.value

private fun getBooleanFlag(state: State<Boolean>): Boolean =
    state.value

private fun getUserInfo(state: State<KClass<*>>): KClass<*> =
    state.value

/**
 * Dispatches OnClickTopBarCloseButton from a coroutine in the composition scope, so system back
 * behaves exactly like the top bar close button.
 */
private fun launchSubscribeMembership(
    coroutineScope: CoroutineScope,
    viewModel: ReceptionViewModel
) {
    coroutineScope.launch {
        viewModel.dispatch(ScreenEvent.OnClickTopBarCloseButton)
    }
}
