/*
 * Turns each payment-list action into a cold flow of ReservationMarkers that carries reducer
 * updates, navigation and snack-bar effects, and loading toggles. Loading maps the use case's
 * successful responses into PaymentItem rows that are emitted as one list update. Selection
 * actions emit the chosen id, then the direct-payment flag, then CalculateProgress, so progress is
 * computed after both changes.
 */
package reception.payment

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import reception.payment.ReceptionPaymentAction.PaymentEffect
import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import reception4.ReservationMarkers
import reception4.ReceptionAction.StateUpdate.UpdateIsLoading
import reception4.ReceptionState
import reception4.ValidationResult

class PaymentListMiddleware(
	private val getTossPaymentListUseCase: GetTossPaymentListUseCase,
	private val networkErrorParser: ErrorMessageProvider,
) {
	fun process(
		state: ReceptionState,
		action: PaymentListAction
	): Flow<ReservationMarkers> {
		return flow {
			when (action) {
				PaymentListAction.RefreshPayments -> {
					// Passes the selected id so a reload keeps the current selection; if that id
					// is no longer in the list, nothing stays selected.
					loadPayments(
						state.paymentState.selectedPayment?.id
					)
				}

				PaymentListAction.LoadPayments -> loadPayments()

				PaymentListAction.TossPaymentClicked,
				PaymentListAction.TossRegisterClicked ->
					emit(PaymentEffect.MoveToTossPaymentWeb)

				PaymentListAction.UseDirectPayment -> {
					// The empty id makes the reducer clear every item's selection, unless some
					// item's id is itself empty.
					emit(PaymentUpdateAction.UpdatePaymentSelectedItem(""))
					emit(PaymentUpdateAction.UpdateDirectFlagSelected(true))
					emit(PaymentEffect.CalculateProgress)
				}

				is PaymentListAction.SelectPayment -> {
					emit(PaymentUpdateAction.UpdatePaymentSelectedItem(action.id))
					emit(PaymentUpdateAction.UpdateDirectFlagSelected(false))
					emit(PaymentEffect.CalculateProgress)
				}

				PaymentListAction.PrevClicked ->
					emit(PaymentEffect.MoveToPrevPage)

				PaymentListAction.NextClicked,
				PaymentListAction.StateChanged ->
					emitStateEffects(state)
			}
		}
	}

	/**
	 * Checks run in order: an invalid payment state shows its message and stops; unassigned users,
	 * a paper-using selected telvoLin and userDocumentSetting together lead to the family-relation
	 * page; anything else moves to the next page.
	 */
	private suspend fun FlowCollector<ReservationMarkers>.emitStateEffects(
		state: ReceptionState
	) {
		val validation = state.paymentState.validate()
		if (validation is ValidationResult.Invalid) {
			emit(PaymentEffect.ShowSnackBar(validation.invalidMessage))
			return
		}

		val users = state.userState.unassignedItems
		if (users.isNotEmpty() == true) {
			val telvoLin =
				state.informationState.telvoLinState.findSelectedItem()
			if (telvoLin?.usePaper == true && state.userDocumentSetting) {
				emit(PaymentEffect.MoveToFamilyRelation(users))
				return
			}
		}

		emit(PaymentEffect.MoveToNextPage)
	}

	/**
	 * Sets loading on before the use case flow starts. A thrown failure is caught after loading is
	 * set off, UiState.Error responses become a snack bar, and other non-success states are
	 * ignored.
	 */
	private suspend fun FlowCollector<ReservationMarkers>.loadPayments(initialId: String? = null) {
		getTossPaymentListUseCase()
			.onStart {
				this@loadPayments.emit(UpdateIsLoading(true))
			}
			.catch {
				this@loadPayments.emit(UpdateIsLoading(false))
			}
			// The loading ends when the list comes too (it ended only on a thrown failure, so the page stayed covered).
			.onCompletion { this@loadPayments.emit(UpdateIsLoading(false)) }
			.collect { response ->
				when (response) {
					is UiState.Success -> {
						val changedData =
							(response.data as List<PaymentEntity.Response>).map {
								ReceptionPaymentState.PaymentItem(
									id = it.id,
									imageUrl = it.imageUrl ?: "",
									name = it.cardName,
									paymentNumber = it.cardNumber,
									nickname = it.cardNickName,
									billingKey = it.billingKey,
									payMethodType = it.payMethod,
									isSelected = it.id == initialId,
								)
							}

						emit(PaymentUpdateAction.UpdatePaymentList(changedData))
					}

					is UiState.Error -> {
						emit(
							PaymentEffect.ShowSnackBar(
								networkErrorParser.getMessageFor(response.error)
							)
						)
					}

					else -> Unit
				}
			}
	}
}
