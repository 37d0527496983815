/*
 * Turns dialog events for a saved-payment list into a flow of PaymentListInstruction values that
 * the screen consumes. processAction picks one branch per event. Dialog and navigation events emit
 * a single instruction. Load, delete and nickname edits run a use-case flow wrapped in loading
 * toggles, then send its UiState values to one of three inner collectors. Each collector turns
 * Success into an UpdateList and Error into a toast or message dialog. Delete and nickname edits
 * chain a fresh list load after success, so the screen always ends with the server's current list.
 */
package app.dialog3

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.payment.DeleteTossPaymentUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.domain.usecase.payment.PutTossPaymentNickNameUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class TossPaymentHandler(
    private val getTossPaymentListUseCase: GetTossPaymentListUseCase,
    private val deleteTossPaymentUseCase: DeleteTossPaymentUseCase,
    private val putTossPaymentNickNameUseCase: PutTossPaymentNickNameUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {
    /**
     * Emits into the caller's collector rather than returning a flow, so processAction can send
     * list results down its own flow builder. Only exceptions thrown upstream reach catch, which
     * swallows them without any error instruction. Errors delivered as UiState.Error values go on
     * to PaymentListCollector. After an exception, catch and then onCompletion each emit
     * ToggleLoading(false).
     */
    private suspend fun loadPaymentList(collector: FlowCollector<PaymentListInstruction>) {
        getTossPaymentListUseCase()
            .onStart {
                collector.emit(PaymentListInstruction.DataEvent.ToggleLoading(true))
            }
            .catch {
                collector.emit(PaymentListInstruction.DataEvent.ToggleLoading(false))
            }
            // The use case catches its own errors, so the spinner also goes off when the load ends.
            .onCompletion { collector.emit(PaymentListInstruction.DataEvent.ToggleLoading(false)) }
            .collect(PaymentListCollector(collector))
    }

    fun processAction(
        action: DialogEvent,
        state: PaymentListState
    ): Flow<PaymentListInstruction> = flow {
        // Each branch completes before the returned flow ends, so a use-case branch keeps the flow
        // open until its chained loads finish.
        when (action) {
            // 목록 새로고침
            is DialogEvent.OnViewCreated,
            is DialogEvent.RefreshList -> loadPaymentList(this@flow)

            // 뒤로 가기
            DialogEvent.OnClickBack -> emit(PaymentListInstruction.UiAction.ClickBack)

            // 새로운 결제 추가
            DialogEvent.OnClickAddPayment -> emit(PaymentListInstruction.UiAction.AddPayment)

            // 삭제 버튼 클릭 실행
            is DialogEvent.OnDeleteItemClick -> emit(
                PaymentListInstruction.DataEvent.ShowDeleteDialog(
                    PaymentListState.DeleteDialog(
                        isShow = true,
                        selectedItemBillingKey = action.selectedBillingKey
                    )
                )
            )

            // 삭제 다이얼로그 -> 닫기
            DialogEvent.OnCancelDeleteDialog -> emit(
                PaymentListInstruction.DataEvent.ShowDeleteDialog(
                    PaymentListState.DeleteDialog(isShow = false)
                )
            )

            // 삭제 다이얼로그 -> 삭제 실행
            is DialogEvent.OnSubmitDeleteDialog -> {
                // The dialog is hidden before the delete starts, so it closes even when the delete
                // fails or throws.
                emit(
                    PaymentListInstruction.DataEvent.ShowDeleteDialog(
                        PaymentListState.DeleteDialog(isShow = false)
                    )
                )
                // flatMapConcat only reloads the list after a Success from the delete. The
                // delete's own Success payload never reaches the collector, only the reloaded list
                // does. An Error is re-wrapped and shown as a message dialog. Any other state
                // becomes UiState.Empty, which SuccessStateCollector ignores.
                deleteTossPaymentUseCase(action.selectedBillingKey)
                    .onStart {
                        emit(PaymentListInstruction.DataEvent.ToggleLoading(true))
                    }
                    .catch {
                        emit(PaymentListInstruction.DataEvent.ToggleLoading(false))
                    }
                    .flatMapConcat {
                        when (it) {
                            is UiState.Success -> getTossPaymentListUseCase()
                            is UiState.Error -> flowOf(UiState.Error(it.error))
                            else -> flowOf(UiState.Empty)
                        }
                    }
                    .onCompletion { emit(PaymentListInstruction.DataEvent.ToggleLoading(false)) }
                    .collect(SuccessStateCollector(this))
            }

            // 닉네임 수정 다이얼로그를 연다
            is DialogEvent.OnEditNickNameItemClick -> emit(
                PaymentListInstruction.DataEvent.ShowEditNickNameDialog(
                    PaymentListState.EditNickNameDialog(
                        isShow = true,
                        selectedItemBillingKey = action.selectedBillingKey,
                        selectedItemNickName = action.selectedNickName
                    )
                )
            )

            // 닉네임 수정 다이얼로그를 닫는다
            DialogEvent.OnCancelEditNickNameDialog -> emit(
                PaymentListInstruction.DataEvent.ShowEditNickNameDialog(
                    state.showEditNickNameDialog.copy(isShow = false)
                )
            )

            is DialogEvent.OnSubmitEditNickNameDialog -> {
                // Copies the current dialog state and changes only isShow, so the selected key and
                // nickname stay in state. The delete branch, by contrast, resets to a default
                // DeleteDialog.
                emit(
                    PaymentListInstruction.DataEvent.ShowEditNickNameDialog(
                        state.showEditNickNameDialog.copy(isShow = false)
                    )
                )
                // Same chain as the delete branch: the nickname update, then a reload on Success.
                // Results go to ActionStateCollector, so a failed update shows a message dialog
                // rather than a toast.
                putTossPaymentNickNameUseCase(action.selectedBillingKey, action.editNickName)
                    .onStart {
                        emit(PaymentListInstruction.DataEvent.ToggleLoading(true))
                    }
                    .catch {
                        emit(PaymentListInstruction.DataEvent.ToggleLoading(false))
                    }
                    .flatMapConcat {
                        when (it) {
                            is UiState.Success -> getTossPaymentListUseCase()
                            is UiState.Error -> flowOf(UiState.Error(it.error))
                            else -> flowOf(UiState.Empty)
                        }
                    }
                    .onCompletion { emit(PaymentListInstruction.DataEvent.ToggleLoading(false)) }
                    .collect(ActionStateCollector(this))
            }

            // 오류 다이얼로그를 닫는다
            DialogEvent.OnDismissMessageDialog -> {
                // Resets to a default SimpleMessageDialog, which drops the previous message along
                // with hiding it.
                emit(
                    PaymentListInstruction.DataEvent.ShowMessageDialog(
                        PaymentListState.SimpleMessageDialog(isShow = false)
                    )
                )
            }
        }

    }

    /**
     * Handles plain loads and refreshes. It is an inner class so it can reach networkErrorParser.
     * Errors here become a toast rather than a dialog.
     */
    private inner class PaymentListCollector(
        private val collector: FlowCollector<PaymentListInstruction>
    ) : FlowCollector<UiState<*>> {

        /**
         * States other than Success and Error, such as Empty, produce no instruction.
         */
        override suspend fun emit(value: UiState<*>) = handleState(value)

        private suspend fun handleState(state: UiState<*>) {
            if (state is UiState.Success<*>) {
                // A Success must carry a Collection, or this cast throws. The later cast to
                // List<PaymentEntity.Response> is unchecked, so a wrong element type fails only when an item is
                // read.
                val data = state.data as Collection<*>
                // For example, three entries give Content with those three items followed by
                // ScrollToTop. Zero entries give only PaymentSummary.Empty.
                collector.emit(
                    PaymentListInstruction.DataEvent.UpdateList(
                        if (data.isNotEmpty()) PaymentSummary.Content(data as List<PaymentEntity.Response>) else PaymentSummary.Empty
                    )
                )
                // The scroll is emitted after UpdateList, so it runs against the new list. An
                // empty result never scrolls.
                if (data.isNotEmpty()) collector.emit(PaymentListInstruction.UiAction.ScrollToTop)
            }

            if (state is UiState.Error) {
                collector.emit(
                    PaymentListInstruction.UiAction.ShowToast(networkErrorParser.getMessageFor(state.error))
                )
            }
        }
    }

    /**
     * Handles results after a nickname edit. It maps Success the same way as PaymentListCollector
     * but never scrolls. An Error opens a message dialog with the parsed text instead of a toast.
     */
    private inner class ActionStateCollector(
        private val collector: FlowCollector<PaymentListInstruction>
    ) : FlowCollector<UiState<*>> {

        override suspend fun emit(value: UiState<*>) = handleState(value)

        private suspend fun handleState(state: UiState<*>) {
            if (state is UiState.Success<*>) {
                // A Success here must also carry a Collection, which holds because only
                // getTossPaymentListUseCase feeds Success states into this collector.
                val data = state.data as Collection<*>
                collector.emit(
                    PaymentListInstruction.DataEvent.UpdateList(
                        if (data.isNotEmpty()) PaymentSummary.Content(data as List<PaymentEntity.Response>) else PaymentSummary.Empty
                    )
                )
            }

            if (state is UiState.Error) {
                collector.emit(
                    PaymentListInstruction.DataEvent.ShowMessageDialog(
                        PaymentListState.SimpleMessageDialog(
                            isShow = true,
                            message = networkErrorParser.getMessageFor(state.error)
                        )
                    )
                )
            }
        }
    }

    /**
     * Handles results after a delete. In the shown code it maps states exactly as
     * ActionStateCollector does: Success replaces the list, and Error opens a message dialog.
     */
    private inner class SuccessStateCollector(
        private val collector: FlowCollector<PaymentListInstruction>
    ) : FlowCollector<UiState<*>> {

        override suspend fun emit(value: UiState<*>) = handleState(value)

        private suspend fun handleState(state: UiState<*>) {
            if (state is UiState.Success<*>) {
                val data = state.data as Collection<*>
                collector.emit(
                    PaymentListInstruction.DataEvent.UpdateList(
                        if (data.isNotEmpty()) PaymentSummary.Content(data as List<PaymentEntity.Response>) else PaymentSummary.Empty
                    )
                )
            }

            // The error text comes from networkErrorParser, which produces the same message as the
            // toast path for the same error value.
            if (state is UiState.Error) {
                collector.emit(
                    PaymentListInstruction.DataEvent.ShowMessageDialog(
                        PaymentListState.SimpleMessageDialog(
                            isShow = true,
                            message = networkErrorParser.getMessageFor(state.error)
                        )
                    )
                )
            }
        }
    }
}
