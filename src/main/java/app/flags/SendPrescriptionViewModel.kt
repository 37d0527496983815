/*
 * Turns screen actions into reducer events and exposes both the folded state and per-event
 * effects. onAction converts each PrescriptionEvent into a SendPrescriptionEvent on eventFlow.
 * stateFlow folds those events through the reducer and pushes one effect per event into
 * effectFlow, which the UI reads as uiState. The back and close actions also start use-case calls,
 * and each of their results comes back in as another event.
 */
package app.flags

import androidx.lifecycle.viewModelScope
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import app.prescription.PrescriptionEvent
import app.prescription.SendPrescriptionEffect
import app.prescription.PrescriptionEffect as SendPrescriptionEvent
import com.valdevio.dallalia.shared.model.document.PaperEntity
import app.prescription.SendPrescriptionReducer
import com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionListUseCase
import com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionUseCase
import com.valdevio.dallalia.domain.usecase.contactless.PostSendPrescriptionUseCase
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SendPrescriptionViewModel(
    private val prescriptionListUseCase: GetPrescriptionListUseCase,
    private val prescriptionUseCase: GetPrescriptionUseCase,
    private val postSendUseCase: PostSendPrescriptionUseCase,
) : MessageViewModel() {

    private val reducer = SendPrescriptionReducer()
    /**
     * Carries events only into the scan below, so every state change goes through the reducer.
     */
    private val eventFlow = MutableSharedFlow<SendPrescriptionEvent>()
    private val effectFlow = Channel<SendPrescriptionEffect>()
    val uiState: Flow<SendPrescriptionEffect> = effectFlow.receiveAsFlow()

    /**
     * Started eagerly in viewModelScope, so the fold is subscribed before the first action
     * arrives. Its value is the latest reduced state, read by the loaders below.
     */
    private val stateFlow = eventFlow
        .scan(SendPrescriptionState()) { state, event ->
            // Turns every event into an effect against the state reduced with that event
            reduceState(state, event).also { effectFlow.emit(reducer.toEffect(it, event)) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SendPrescriptionState())

    val state get() = stateFlow

    // Action
    fun onAction(action: PrescriptionEvent) {
        // Each action runs in its own coroutine, because emitting to a shared flow is a suspending
        // call.
        viewModelScope.launch {
            when (action) {
                is PrescriptionEvent.OnViewCreated -> {
                    eventFlow.emit(
                        SendPrescriptionEvent.BeforeArrival(
                            receptionId = action.receptionId,
                            paperList = action.paperList.filterIsInstance<PaperEntity>()
                        )
                    )
                }

                is PrescriptionEvent.OnClickBack -> {
                    eventFlow.emit(SendPrescriptionEvent.NavigateBack)
                    // The reception id is taken from the current state value, not from the action.
                    loadPrescription(stateFlow.value.requestBody.receptionId)
                }

                PrescriptionEvent.OnClickClose -> {
                    sendPapersFor()
                }

                PrescriptionEvent.OnClickConfirm -> {
                    eventFlow.emit(
                        SendPrescriptionEvent.OnClickShowPatientPrescription(
                            UserManager.getUserDi()
                        )
                    )
                }

                is PrescriptionEvent.OnClickShowPrescriptionQR -> {
                    eventFlow.emit(
                        SendPrescriptionEvent.OnClickShowPrescriptionQR(
                            action.isShownSnackBar
                        )
                    )
                }

                PrescriptionEvent.OnClickRetry -> {
                    eventFlow.emit(SendPrescriptionEvent.NavigateHome)
                }

                is PrescriptionEvent.InputFaxNumber -> {
                    eventFlow.emit(SendPrescriptionEvent.InputFaxNumber(action.faxNumber))
                }

                is PrescriptionEvent.OnResultPassword -> {
                    eventFlow.emit(
                        SendPrescriptionEvent.OnResultPassword(
                            action.password,
                            action.isAgree,
                        )
                    )
                }
            }
        }
    }

    fun reduceState(state: SendPrescriptionState, action: SendPrescriptionEvent): SendPrescriptionState =
        reducer.reduce(state, action)

    // Load
    private fun loadPrescription(receptionId: String) {
        viewModelScope.launch {
            // Every value the use case emits is fed back as its own event, so the reducer handles
            // each result.
            prescriptionUseCase(receptionId)
                .collect { result ->
                    eventFlow.emit(SendPrescriptionEvent.RequestGetPrescription(result))
                }
        }
    }

    private fun sendPapersFor(
    ) {
        // The paper list and request body are read once, before launching. A later state change
        // does not alter this batch.
        val prescriptionList = stateFlow.value.paperList
            .filter { it.type == "PRESCRIPTION_DRUG_STORE" }

        val requestBody = stateFlow.value.requestBody
        viewModelScope.launch {
            prescriptionList
                .asFlow()
                .flatMapConcat { postSendUseCase.invoke(it.paperId, requestBody) }
                .collect { result ->
                    eventFlow.emit(SendPrescriptionEvent.RequestSendPrescription(result))
                }
        }
    }
}
