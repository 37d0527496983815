/*
 * Runs the state and effects of the receipt dialog container. Each UI action arrives through
 * onAction and either starts one of three use-case loads or becomes a DialogEvent on a shared
 * flow. DialogStateReducer folds those events into uiState, while a separate collector maps each
 * event through PenaltyReducer into a one-shot effect on uiEffects. The loaders report their
 * results, loading start and finish, and dismissal as further events. Penalty-dialog dismissals
 * are stored per penalty type and user through PenaltyDialogStore.
 */
package app.inspection2

import app.config.UserSession
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.prefs.PenaltyDialogStore
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase
import com.valdevio.dallalia.domain.usecase.penalty.GetPenaltyStateUseCase
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.LatestPaymentEntity
import dialog.state.DialogEvent
import dialog.state.DialogState
import dialog.state.DialogStateReducer
import dialog.state.PenaltyEffect
import dialog.state.PenaltyReducer
import dialog.state.ReceiptContainerState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReceiptContainerViewModel(
    private val getPenaltyStateUseCase: GetPenaltyStateUseCase,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val getLatestPaymentUseCase: GetLatestPaymentUseCase,
    private val penaltyDialogPreferenceUseCase: PenaltyDialogStore,
    private val userManagerInterceptor: UserSession,
) : MessageViewModel() {
    private val receiptReducer = DialogStateReducer()
    /**
     * This flow has no replay or buffer, so emit suspends until every current subscriber has taken
     * the event. Its two subscribers, the scan below and the collector in init, both start when
     * the object is built.
     */
    private val actionChannel = MutableSharedFlow<DialogEvent>()
    private val effectDispatcher = PenaltyReducer()
    /**
     * This flow has no replay either, so an effect emitted while nothing collects uiEffects is
     * dropped, not queued.
     */
    private val effectChannel =
        MutableSharedFlow<PenaltyEffect>()

    val uiEffects =
        effectChannel.asSharedFlow()

    /**
     * Eagerly starts the scan at construction, so events are reduced even before the UI observes
     * uiState. The first value scan emits is its seed, which equals initialValue.
     */
    val uiState = actionChannel
        .scan(ReceiptContainerState()) { accumulator, event ->
        reduceState(accumulator, event)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ReceiptContainerState(),
    )

    init {
        // Every event is also turned into an effect, based on the state at that moment.
        viewModelScope.launch {
            actionChannel.collect { event ->
                val currentState = uiState.value
                effectChannel.emit(effectDispatcher.reduce(currentState, event))
            }
        }
    }

    fun onAction(action: DialogState) {
        // Each action runs in its own coroutine, so actions sent in quick succession are not
        // handled strictly one after another.
        viewModelScope.launch {
            when (action) {
                is DialogState.OnViewCreated -> {
                    // valueOf throws IllegalArgumentException when medicalType matches no constant
                    // name. The three loads each launch their own coroutine, so their result
                    // events can arrive in any order.
                    loadPenaltyState(HospitalMedicalType.valueOf(action.medicalType))
                    loadDocumentSetting()
                    loadLatestPayment()
                }

                is DialogState.OnChangedSectionState -> {
                    actionChannel.emit(
                        DialogEvent.OnChangedSectionState(
                            action.lorraLorSectionState,
                            action.telvoLinSectionState,
                            action.symptomSectionState,
                            action.paymentSectionState,
                            action.additionalSectionState,
                        ),
                    )
                }

                is DialogState.OnProceed -> {
                    actionChannel.emit(DialogEvent.OnShowPenaltyDialog)
                }

                is DialogState.OnReloadDocumentSetting -> {
                    loadDocumentSetting()
                }

                is DialogState.OnReloadLatestPayment -> {
                    loadLatestPayment()
                }

                is DialogState.OnShowLoading -> {
                    actionChannel.emit(DialogEvent.OnStartLoading)
                }

                is DialogState.OnHideLoading -> {
                    actionChannel.emit(DialogEvent.OnFinishLoading)
                }

                is DialogState.OnClose -> {
                    actionChannel.emit(DialogEvent.OnDismissDialog)
                }

                is DialogState.DeletePrefPenaltyDialogState -> {
                    // Clears the stored dismissal record for this penalty type and the current
                    // user.
                    penaltyDialogPreferenceUseCase.clearPenaltyDialog(
                        type = action.penaltyType,
                        userId = userManagerInterceptor.userId ?: "",
                    )
                }

                is DialogState.OnDismissPenaltyDialog -> {
                    // Records the penalty count at dismissal. loadPenaltyState later passes the
                    // current cancelCount for the same type to shouldShowPenaltyDialog, and its
                    // answer becomes showItNow.
                    penaltyDialogPreferenceUseCase.savePenaltyDialog(
                        type = action.penaltyType,
                        userId = userManagerInterceptor.userId ?: "",
                        count = action.penaltyCount,
                    )
                }
            }
        }
    }

    private fun reduceState(
        state: ReceiptContainerState,
        event: DialogEvent,
    ): ReceiptContainerState = receiptReducer.reduce(state, event)

    private fun loadDocumentSetting() {
        viewModelScope.launch {
            // Every emission of the use-case flow is handled, and states other than Success and
            // Error are ignored.
            getDocumentSettingUseCase().collect { state ->
                if (state is UiState.Success) {
                    // A null use value is reported as false, meaning documents are not used.
                    val useDocuments = state.data.use
                    actionChannel.emit(DialogEvent.OnResultDocumentSetting(useDocuments ?: false))
                } else if (state is UiState.Error) {
                    // Unmapped errors fall back to "documents not used"; mapped ones are shown.
                    if (ErrorHandler.mapError(state.error) == null) {
                        actionChannel.emit(DialogEvent.OnResultDocumentSetting(false))
                    } else {
                        showError(state.error)
                    }
                }
            }
        }
    }

    private fun loadLatestPayment() {
        viewModelScope.launch {
            // onStart emits OnStartLoading before the upstream starts. catch runs only when the
            // upstream throws, so a normal completion emits no OnFinishLoading from here.
            getLatestPaymentUseCase()
                .onStart { actionChannel.emit(DialogEvent.OnStartLoading) }
                .catch { actionChannel.emit(DialogEvent.OnFinishLoading) }
                .collect { state ->
                    if (state is UiState.Success) {
                        // The Success data is read as LatestPaymentEntity.Response to get
                        // usePayment.
                        val usePayment = (state.data as LatestPaymentEntity.Response).usePayment
                        actionChannel.emit(DialogEvent.OnResultLatestPayment(usePayment))
                    } else if (state is UiState.Error) {
                        // An error counts as payment not used, and no message is shown.
                        actionChannel.emit(DialogEvent.OnResultLatestPayment(false))
                    }
                }
        }
    }

    private fun loadPenaltyState(medicalType: HospitalMedicalType) {
        viewModelScope.launch {
            // The use case receives the enum constant's name, not the enum itself.
            getPenaltyStateUseCase(medicalType.name)
                .onStart {
                    actionChannel.emit(DialogEvent.OnStartLoading)
                }.catch {
                    actionChannel.emit(DialogEvent.OnFinishLoading)
                }.collect { state ->
                    if (state is UiState.Success) {
                        val penaltyData = state.data
                        // Only RECEIPT selects the receipt pop-up, and every other medical type
                        // falls to the reservation pop-up.
                        val skipType =
                            when (medicalType) {
                                HospitalMedicalType.RECEIPT -> SkipTimeType.RECEIPT_PENALTY_POP_UP
                                else -> SkipTimeType.RESERVATION_PENALTY_POP_UP
                            }
                        // The medical type picks the receipt or reservation family, and
                        // penaltyActive picks penalty over warning. For example, RECEIPT with
                        // penaltyActive false gives RECEIPT_WARNING, and any other type with
                        // penaltyActive true gives RESERVATION_PENALTY.
                        val penaltyType =
                            when (medicalType) {
                                HospitalMedicalType.RECEIPT -> {
                                    if (penaltyData.penaltyActive) {
                                        PenaltyType.RECEIPT_PENALTY
                                    } else {
                                        PenaltyType.RECEIPT_WARNING
                                    }
                                }

                                else -> {
                                    if (penaltyData.penaltyActive) {
                                        PenaltyType.RESERVATION_PENALTY
                                    } else {
                                        PenaltyType.RESERVATION_WARNING
                                    }
                                }
                            }
                        // The stored dismissal record for this type and user is checked against
                        // the current cancelCount. The answer is sent as showItNow, so the
                        // reducers can decide whether to open the dialog now.
                        val shouldShowDialog =
                            penaltyDialogPreferenceUseCase.shouldShowPenaltyDialog(
                                type = penaltyType,
                                userId = UserManager.userId,
                                count = penaltyData.cancelCount,
                            )
                        // type and penaltyType carry the same value, once as the enum and once as
                        // its name. skipTimeType is passed as a name as well.
                        actionChannel.emit(
                            DialogEvent.OnResultPenaltyData(
                                type = penaltyType,
                                showItNow = shouldShowDialog,
                                penaltyType = penaltyType.name,
                                skipTimeType = skipType.name,
                                penaltyData = penaltyData,
                            ),
                        )
                    } else if (state is UiState.Error) {
                        // An error that ErrorHandler cannot map closes the dialog with no message.
                        // A mapped error is shown through showError, and no dismiss event is
                        // emitted.
                        if (ErrorHandler.mapError(state.error) == null) {
                            actionChannel.emit(DialogEvent.OnDismissDialog)
                        } else {
                            showError(state.error)
                        }
                    }
                }
        }
    }
}
