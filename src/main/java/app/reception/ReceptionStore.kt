/*
 * Turns each user action on the reception information step into a cold flow of state updates and
 * UI effects. It reads only the state snapshot passed in and keeps no state of its own. dispatch
 * picks one branch per action, and branches that need server data call the private suspend
 * helpers. Those helpers extend the same FlowCollector, so their emissions join the dispatch flow
 * in call order. Each network helper emits loading on at the start and off at the end, maps a
 * successful result into UI items and ignores error results. Choosing a doctor office runs a fixed
 * sequence: reset later steps, mark the selection, collapse the list, then load symptoms and, when
 * the office takes payment, the latest payment method.
 */
package app.reception

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase
import com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.reception.TelvoLinState
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.reservation.calendar.ReceptionCalendarState
import com.valdevio.dallalia.shared.model.reception.payment.LatestPaymentEntity
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import reception.payment.ReceptionPaymentAction
import reception.payment.ReceptionPaymentState
import reception4.ReceptionState
import reception4.ReceptionAction.StateUpdate
import reception4.ReservationMarkers
import reception4.ValidationResult

/**
 * Stateless dispatcher that turns a [ReceptionAction] into a flow of [Action2] updates (and the
 * shared loading, reset and payment-list updates).
 */
class ReceptionStore(
    private val getReservationTelvoLinListUseCase: GetReservationTelvoLinListUseCase,
    private val getReceiptTelvoLinListUseCase: GetReceiptTelvoLinListUseCase,
    private val getSymptomListUseCase: GetSymptomListUseCase,
    private val getLatestPaymentUseCase: GetLatestPaymentUseCase,
    private val getTossPaymentListUseCase: GetTossPaymentListUseCase,
    private val networkErrorParser: ErrorMessageProvider,
) {
    // ── Public derived-value helpers ──────────────────────────────────────────

    /**
     * Converts a list of [SymptomEntity.Response.SymptomGroup] into a flat list of
     * [ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2] entries.
     */
    fun buildSymptomItemList(
        groups: List<SymptomEntity.Response.SymptomGroup>?,
    ): List<ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2> {
        // The result is mutable so the padding below can append to it. Every group's details are
        // flattened in group order.
        val result = arrayListOf<ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2>()
        // A null groups list skips straight to padding, and since 0 % 3 is 0 nothing is added, so
        // the result is empty.
        groups?.let {
            val details = arrayListOf<SymptomDetail>()
            it.forEach { group ->
                details.addAll(group.symptomDetail ?: emptyList())
            }
            // Every detail starts unselected, and its title is copied from the detail name.
            details.forEach { detail ->
                result.add(
                    ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2(
                        title = detail.name,
                        isSelected = false,
                    )
                )
            }
        }
        // Pad with empty entries to a multiple of 3
        val remainder = result.size % 3
        // For example, seven details give remainder 1, so two blank-titled entries are added for
        // nine in all. Six details give remainder 0 and are left as they are.
        if (remainder != 0) {
            repeat(3 - remainder) {
                result.add(
                    ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2(
                        title = "", isSelected = false
                    )
                )
            }
        }
        // Blank padding entries carry an empty title and are part of the returned list, so
        // anything that counts entries or selects by title sees them too.
        return result
    }

    // ── Effect helpers ────────────────────────────────────────────────────────

    /** Summarises a list of symptoms into a human-readable one-liner. */
    private fun summarizeSymptomNames(list: List<SymptomEntity.Response>): String = when {
        // An empty list yields an empty string from the fallback branch. For five symptoms
        // A..E this yields "A, B 외 3개"; two are joined with ", "; one is returned by name.
        list.size > 2 -> "${list[0].name}, ${list[1].name} 외 ${list.size - 2}개"
        list.size == 2 -> list.joinToString(", ") { it.name }
        else -> list.firstOrNull()?.name ?: ""
    }

    // ── Effect helpers (suspend) ──────────────────────────────────────────────

    /**
     * Fetches the reservation doctor offices and maps them to [ReceptionInformationState.TelvoLinState2.TelvoLinItem].
     * Calls [onComplete] after the item list has been emitted.
     * For a receipt the rooms that take walk-in receptions are loaded instead ([loadReceiptRooms]).
     */
    private suspend fun FlowCollector<ReservationMarkers>.loadReservations(
        isReceiptType: Boolean,
        hospitalId: String,
        selectedUnitKey: String?,
        onComplete: suspend () -> Unit,
    ) {
        // A receipt takes the walk-in path and returns there, so the reservation request below is
        // never sent for it.
        if (isReceiptType) return loadReceiptRooms(hospitalId, selectedUnitKey, onComplete)
        // Loading is set true on start. On an exception, catch clears it and onCompletion then
        // runs as well, so the false update can arrive twice. A normal finish clears it once.
        getReservationTelvoLinListUseCase.invoke(
            request = TelvoLinEntity.Request(hospitalId = hospitalId)
        )
            .onStart { emit(StateUpdate.UpdateIsLoading(true)) }
            .catch { e ->
                emit(StateUpdate.UpdateIsLoading(false))
            }
            .onCompletion { emit(StateUpdate.UpdateIsLoading(false)) }
            .collect { result ->
                when (result) {
                    is UiState.Success -> {
                        // An item is enabled only when its state is POSSIBILITY; any other state
                        // disables it and shows the fixed unavailable message. The questionnaire
                        // flag is true only when the list contains RESERVATION, and a null list
                        // gives false through the == true check. isSelected keeps the previously
                        // chosen office marked after a reload.
                        val reservationItems = result.data.items.map { item ->
                            ReceptionInformationState.TelvoLinState2.TelvoLinItem(
                                usePaper = item.usePaper,
                                usePayment = item.usePayment,
                                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.any { it == MedicalQuestionnaireType.RESERVATION } == true,
                                unitTitle = item.unitTitle,
                                unitKey = item.unitKey,
                                stateMessage = if (item.state != TelvoLinState.Reservation.POSSIBILITY)
                                    "모바일예약 불가" else "",
                                subStateMessage = "",
                                subject = item.subject ?: "",
                                symptomListText = item.symptomList?.let { summarizeSymptomNames(it) } ?: "",
                                reasonMessage = "",
                                memo = ReceptionInformationState.TelvoLinState2.TelvoLinItem.Memo(
                                    value = item.memo,
                                    isVisible = false,
                                ),
                                isSelected = selectedUnitKey == item.unitKey,
                                isEnabled = item.state == TelvoLinState.Reservation.POSSIBILITY,
                            )
                        }
                        // onComplete runs only after a Success result has been emitted, once per
                        // Success. An error result leaves the list and the caller's follow-up
                        // updates, such as expansion, untouched.
                        emit(Action2.UpdateAction.UpdateTelvoLinItemList(reservationItems))
                        onComplete()
                    }

                    is UiState.Error -> Unit
                    else -> Unit
                }
            }
    }

    /**
     * The receipt's rooms for an in-person visit (the container's only way, as for a reservation), mapped as
     * [loadReservations] maps the reservation rooms: a room that is not open takes no receipt.
     */
    private suspend fun FlowCollector<ReservationMarkers>.loadReceiptRooms(
        hospitalId: String,
        selectedUnitKey: String?,
        onComplete: suspend () -> Unit,
    ) {
        // The request names the CONTACT way, so only in-person receipt rooms are asked for.
        // Loading is handled as in loadReservations.
        getReceiptTelvoLinListUseCase.invoke(TelvoLinEntity.Request(hospitalId = hospitalId, way = LorraLorType.CONTACT.name))
            .onStart { emit(StateUpdate.UpdateIsLoading(true)) }
            .catch { emit(StateUpdate.UpdateIsLoading(false)) }
            .onCompletion { emit(StateUpdate.UpdateIsLoading(false)) }
            .collect { result ->
                if (result !is UiState.Success) return@collect
                // Items that are not Receipt are dropped by filterIsInstance. Results that are not
                // Success returned early above and emit nothing.
                val receiptItems = result.data.items.filterIsInstance<TelvoLinEntity.Response.Item.Receipt>().map { item ->
                    val isOpen = item.state == TelvoLinState.Receipt.POSSIBILITY
                    // A closed room shows its own stateMessage, or the fixed fallback when that is
                    // null; an open room shows none. The symptom summary is always empty for
                    // receipts, and the questionnaire flag checks RECEIPT instead of RESERVATION.
                    ReceptionInformationState.TelvoLinState2.TelvoLinItem(
                        usePaper = item.usePaper,
                        usePayment = item.usePayment,
                        useMedicalQuestionnaire = item.useMedicalQuestionnaire?.any { it == MedicalQuestionnaireType.RECEIPT } == true,
                        unitTitle = item.unitTitle,
                        unitKey = item.unitKey,
                        stateMessage = if (isOpen) "" else item.stateMessage ?: "모바일접수 불가",
                        subStateMessage = "",
                        subject = item.subject ?: "",
                        symptomListText = "",
                        reasonMessage = "",
                        memo = ReceptionInformationState.TelvoLinState2.TelvoLinItem.Memo(value = item.memo, isVisible = false),
                        isSelected = selectedUnitKey == item.unitKey,
                        isEnabled = isOpen,
                    )
                }
                // This is the same update the reservation path emits, so the UI treats both lists
                // alike. onComplete follows each successful emission.
                emit(Action2.UpdateAction.UpdateTelvoLinItemList(receiptItems))
                onComplete()
            }
    }

    /**
     * Fetches the most recently used payment method and populates [RecentPaymentState].
     */
    private suspend fun FlowCollector<ReservationMarkers>.loadLatestPayment() {
        // The data is cast to LatestPaymentEntity.Response. When it has no billingKeyModel,
        // nothing is emitted and the recent payment state stays as it was. Only Success results
        // can produce an update.
        getLatestPaymentUseCase.invoke()
            .onStart { emit(StateUpdate.UpdateIsLoading(true)) }
            .catch { emit(StateUpdate.UpdateIsLoading(false)) }
            .onCompletion { emit(StateUpdate.UpdateIsLoading(false)) }
            .collect { result ->
                when (result) {
                    is UiState.Success -> {
                        (result.data as LatestPaymentEntity.Response).billingKeyModel?.let {
                            // The saved method's fields are copied into the recent payment state,
                            // with cardNum taken from cardNum4Print.
                            emit(
                                Action2.UpdateAction.UpdateRecentPaymentState(
                                    ReceptionInformationState.RecentPaymentState(
                                        payMethodName = it.payMethodName,
                                        cardNum = it.cardNum4Print,
                                        nickName = it.nickName,
                                        billingKey = it.billingKey,
                                        payMethodType = it.payMethod,
                                    )
                                )
                            )
                        }
                    }

                    is UiState.Error -> Unit
                    else -> Unit
                }
            }
    }

    /**
     * Fetches the symptom list for the given [telvoLinId] and populates the symptom section.
     */
    private suspend fun FlowCollector<ReservationMarkers>.loadSymptomList(
        state: ReceptionState,
        telvoLinId: String,
    ) {
        // The request is keyed by the hospital and medical type from the snapshot, plus the chosen
        // office id. Loading goes on and off as in the other loaders.
        getSymptomListUseCase.invoke(state.hospitalId, state.medicalType, telvoLinId)
            .onStart { emit(StateUpdate.UpdateIsLoading(true)) }
            .catch { e ->
                emit(StateUpdate.UpdateIsLoading(false))
            }
            .onCompletion { emit(StateUpdate.UpdateIsLoading(false)) }
            .collect { result ->
                when (result) {
                    is UiState.Success -> {
                        // Null data or null items become an empty list. Every symptom starts
                        // unselected, and its detail grid is built and padded by
                        // buildSymptomItemList.
                        val symptomList = result.data?.items.orEmpty().map { item ->
                            ReceptionInformationState.SymptomState.SymptomItem(
                                id = item.id,
                                name = item.name,
                                isSelected = false,
                                symptomDetailList = buildSymptomItemList(item.symptomGroups),
                            )
                        }
                        // The emission order is items, service types, expanded, visibility,
                        // section state, then progress. This order makes the progress
                        // recalculation run after the section reflects the new list.
                        emit(Action2.UpdateAction.UpdateSymptomItemList(symptomList))
                        emit(Action2.UpdateAction.UpdateSymptomServiceTypes(result.data?.serviceType))
                        emit(Action2.UpdateAction.UpdateSymptomExpanded(true))
                        // With no items the section is hidden, even though it was just set
                        // expanded.
                        emit(Action2.UpdateAction.UpdateSymptomVisibility(result.data?.items.orEmpty().isNotEmpty()))
                        emit(Action2.UpdateAction.UpdateSymptomSectionState(ReceptionInformationState.SectionState2.UnSelected))
                        emit(Action2.UiEffect.CalculateProgress)
                    }

                    is UiState.Error -> Unit
                    else -> Unit
                }
            }
    }

    /**
     * Marks [unitKey] as the selected doctor-office, loads the matching symptom list
     * and, if the office uses payment, the latest payment method.
     */
    private suspend fun FlowCollector<ReservationMarkers>.handleReservationSelection(
        state: ReceptionState,
        unitKey: String,
    ) {
        // The state here is the snapshot from before the updates below, so lookups see the office
        // list as it was when dispatch was called.
        val target = state.informationState.telvoLinState.findItem(unitKey)
        // These updates select the office, hide its memo dialog, mark the section as chosen and
        // collapse the list, in that order, before any network call starts.
        emit(Action2.UpdateAction.UpdateTelvoLinSelectedItem(unitKey))
        emit(Action2.UpdateAction.UpdateTelvoLinMemoVisibility(unitKey, isVisible = false))
        emit(
            Action2.UpdateAction.UpdateTelvoLinSectionState(
                ReceptionInformationState.SectionState2.Selected
            )
        )
        emit(Action2.UpdateAction.UpdateTelvoLinExpanded(false))
        emit(
            Action2.UpdateAction.UpdateTelvoLinTitle(
                state.informationState.telvoLinState.findItem(unitKey).unitTitle
            )
        )
        // Symptoms load for the new office. The payment lookup starts only after the symptom flow
        // completes, and only when the office uses payment.
        loadSymptomList(state, unitKey)
        if (target.usePayment) loadLatestPayment()
    }

    // ── Main dispatcher ───────────────────────────────────────────────────────

    /**
     * Translates a [ReceptionAction] into a [Flow] of [Action2] emissions.
     */
    fun dispatch(state: ReceptionState, action: ReceptionAction): Flow<ReservationMarkers> = flow {
        // The flow is cold: nothing runs until it is collected, and each collection reruns the
        // branch with the same state snapshot. Updates emitted here do not change state, so later
        // reads within one branch still see the values from before dispatch.
        when (action) {

            // ── First screen entry ────────────────────────────────────────────

            is ReceptionAction.OnFirstViewCurrentPage -> {
                // Selected user names are pushed first, before the office list loads.
                emit(Action2.UpdateAction.UpdateReceptionUsers(state.userState.joinSelectedNames()))
                // The current selection, if there is one, is passed so it stays marked in the
                // reloaded list.
                loadReservations(
                    state.isReceiptType,
                    state.hospitalId,
                    state.informationState.telvoLinState.findSelectedItem()?.unitKey
                ) {
                    // This block runs only after a successful load: the section shows as not
                    // chosen and the list opens.
                    emit(
                        Action2.UpdateAction.UpdateTelvoLinSectionState(
                            ReceptionInformationState.SectionState2.UnSelected
                        )
                    )
                    emit(Action2.UpdateAction.UpdateTelvoLinExpanded(true))
                }
            }

            // ── Doctor-office interactions ────────────────────────────────────

            is ReceptionAction.OnClickTelvoLinItem -> {
                // With no current selection the left side is null and never equals the key, so a
                // first tap always goes to one of the other branches.
                val alreadySelected =
                    state.informationState.telvoLinState.findSelectedItem()?.unitKey == action.unitKey
                when {
                    // Tap on the already-selected item → collapse
                    alreadySelected -> {
                        // Re-tapping only collapses the list; the selection and later steps stay
                        // as they are.
                        emit(Action2.UpdateAction.UpdateTelvoLinExpanded(false))
                    }
                    // New selection has a memo → show memo dialog first
                    state.informationState.telvoLinState
                        .findItem(action.unitKey).memo?.value.isNullOrEmpty().not() -> {
                        // An office with a non-empty memo is not selected yet. Selection waits for
                        // OnClickTelvoLinMemoConfirmButton.
                        emit(
                            Action2.UpdateAction.UpdateTelvoLinMemoVisibility(
                                action.unitKey,
                                isVisible = true
                            )
                        )
                    }
                    // New selection without memo
                    else -> {
                        // Calendar, payment and agreement states are reset to EMPTY before
                        // selecting, so values chosen for another office are not carried over.
                        emit(
                            StateUpdate.ResetState(
                                calendarState = ReceptionCalendarState.EMPTY,
                                paymentState = ReceptionPaymentState.EMPTY,
                                agreementState = AgreementState.EMPTY,
                            )
                        )
                        handleReservationSelection(state, action.unitKey)
                    }
                }
            }

            is ReceptionAction.OnClickTelvoLinMemoConfirmButton -> {
                // Confirming the memo performs the same reset and selection as tapping an office
                // without a memo.
                emit(
                    StateUpdate.ResetState(
                        calendarState = ReceptionCalendarState.EMPTY,
                        paymentState = ReceptionPaymentState.EMPTY,
                        agreementState = AgreementState.EMPTY,
                    )
                )
                handleReservationSelection(state, action.unitKey)
            }

            is ReceptionAction.OnDismissTelvoLinMemoDialog -> {
                // Dismissing only hides the dialog. The office is not selected and no state is
                // reset, so the previous choice stays in place.
                emit(
                    Action2.UpdateAction.UpdateTelvoLinMemoVisibility(
                        action.unitKey,
                        isVisible = false
                    )
                )
            }

            // ── Symptom interactions ──────────────────────────────────────────

            is ReceptionAction.OnClickSymptomItem -> {
                // Symptoms are matched by id, and a null current selection never matches.
                val alreadySelected =
                    state.informationState.symptomState.findSelectedItem()?.id == action.id
                if (alreadySelected) {
                    // As with offices, re-tapping the chosen symptom collapses the list and ends
                    // the flow without resetting anything.
                    emit(Action2.UpdateAction.UpdateSymptomExpanded(false))
                    return@flow
                }
                // A new symptom clears the calendar, payment and agreement states, just as a new
                // office does.
                emit(
                    StateUpdate.ResetState(
                        calendarState = ReceptionCalendarState.EMPTY,
                        paymentState = ReceptionPaymentState.EMPTY,
                        agreementState = AgreementState.EMPTY,
                    )
                )
                emit(Action2.UpdateAction.UpdateSymptomSelectedItem(action.id))
                emit(Action2.UpdateAction.UpdateSymptomExpanded(false))
                emit(
                    Action2.UpdateAction.UpdateSymptomSectionState(
                        ReceptionInformationState.SectionState2.Selected
                    )
                )
                // The title is looked up by id in the snapshot's symptom list, so the id must
                // already be in the loaded list.
                emit(
                    Action2.UpdateAction.UpdateSymptomTitle(
                        state.informationState.symptomState.findItemById(action.id).name
                    )
                )
                // Progress is recalculated after the section state has been set to Selected.
                emit(Action2.UiEffect.CalculateProgress)
            }

            is ReceptionAction.OnClickSymptomDetailItem -> {
                // The detail is identified by its title text, not by a key.
                emit(Action2.UpdateAction.UpdateSymptomDetailSelectedItem(action.title))
                emit(Action2.UiEffect.CalculateProgress)
            }

            ReceptionAction.OnClickSymptomTitle -> {
                // The toggle is based on the snapshot value, and no data is loaded.
                val newExpanded = !state.informationState.symptomState.isExpanded
                emit(Action2.UpdateAction.UpdateSymptomExpanded(newExpanded))
            }

            ReceptionAction.OnClickTelvoLinTitle -> {
                val isCurrentlyExpanded = state.informationState.telvoLinState.isExpanded
                // Collapsing is local, but expanding reloads offices from the network each time.
                // Expansion is emitted only after a successful load.
                if (isCurrentlyExpanded) {
                    emit(Action2.UpdateAction.UpdateTelvoLinExpanded(false))
                } else {
                    loadReservations(
                        state.isReceiptType,
                        state.hospitalId,
                        state.informationState.telvoLinState.findSelectedItem()?.unitKey
                    ) {
                        // On a successful reload only expansion is emitted; unlike the first
                        // entry, the section state is left unchanged.
                        emit(Action2.UpdateAction.UpdateTelvoLinExpanded(true))
                    }
                }
            }

            // ── Comment field ─────────────────────────────────────────────────

            ReceptionAction.OnClickCommentField -> {
                emit(Action2.UpdateAction.UpdateCommentInputFieldDialogVisibility(true))
            }

            ReceptionAction.OnDismissCommentDialog -> {
                emit(Action2.UpdateAction.UpdateCommentInputFieldDialogVisibility(false))
            }

            is ReceptionAction.OnClickInputCommentComplete -> {
                // Only the comment text is stored here. The input dialog is closed only through
                // OnDismissCommentDialog.
                emit(Action2.UpdateAction.UpdateComment(action.comment))
            }

            // ── Payment ───────────────────────────────────────────────────────

            is ReceptionAction.OnClickConfirmPaymentListBottomSheet -> {
                // A chosen saved method is copied into the recent payment state. A null item means
                // no saved method was picked.
                action.paymentItem?.let { item ->
                    emit(
                        Action2.UpdateAction.UpdateRecentPaymentState(
                            ReceptionInformationState.RecentPaymentState(
                                payMethodName = item.name,
                                cardNum = item.paymentNumber,
                                nickName = item.nickname,
                                billingKey = item.billingKey,
                                payMethodType = item.payMethodType,
                            )
                        )
                    )
                } ?: run {
                    // The null case stores a direct-payment entry with the fixed label, empty card
                    // text, and null billing key and type. Because the key is null, the next tap
                    // on the recent payment opens the sheet without fetching the list.
                    emit(
                        Action2.UpdateAction.UpdateRecentPaymentState(
                            ReceptionInformationState.RecentPaymentState(
                                payMethodName = "직접결제",
                                cardNum = "",
                                nickName = "",
                                billingKey = null,
                                payMethodType = null,
                            )
                        )
                    )
                }
                // The sheet closes in both cases, after the recent payment has been updated.
                emit(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(false))
            }

            is ReceptionAction.OnClickRecentPayment -> {
                val recentPayment = state.informationState.recentPaymentState
                // A null state or a blank key opens the sheet at once, without a request. With a
                // key, the list is fetched first.
                if (recentPayment?.billingKey.isNullOrBlank()) {
                    emit(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(true))
                } else {
                    // No loading updates are emitted around this request, unlike the other
                    // loaders.
                    getTossPaymentListUseCase().collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                // Each card becomes a PaymentItem, and a missing image url becomes
                                // empty. The card whose billing key equals the current recent
                                // payment's key is pre-selected. The list is emitted as a payment
                                // action before the sheet opens.
                                emit(
                                    ReceptionPaymentAction.PaymentUpdateAction.UpdatePaymentList(
                                        (result.data as List<PaymentEntity.Response>).map { item ->
                                            ReceptionPaymentState.PaymentItem(
                                                id = item.id,
                                                imageUrl = item.imageUrl.orEmpty(),
                                                name = item.cardName,
                                                paymentNumber = item.cardNumber,
                                                nickname = item.cardNickName,
                                                billingKey = item.billingKey,
                                                payMethodType = item.payMethod,
                                                isSelected = state.informationState.recentPaymentState?.billingKey == item.billingKey,
                                            )
                                        }
                                    )
                                )
                                emit(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(true))
                            }

                            is UiState.Error -> {
                                // On error the sheet stays closed, and a snackbar shows the
                                // message the parser derives from the error.
                                emit(
                                    Action2.UiEffect.ShowSnackBar(
                                        networkErrorParser.getMessageFor(result.error)
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }
                }
            }

            ReceptionAction.OnDismissPaymentListBottomSheet -> {
                emit(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(false))
            }

            // ── Navigation ────────────────────────────────────────────────────

            ReceptionAction.OnClickNextButton -> {
                // Validation runs on the snapshot. An Invalid result shows its message and stays
                // on the page.
                when (val result = state.informationState.validate()) {
                    is ValidationResult.Invalid -> emit(Action2.UiEffect.ShowSnackBar(result.invalidMessage))
                    ValidationResult.Valid -> emit(Action2.UiEffect.MoveToNextPage)
                }
            }

            ReceptionAction.OnClickPrevButton -> {
                // Going back needs no validation and always emits the move.
                emit(Action2.UiEffect.MoveToPrevPage)
            }
        }
    }
}
