package app.membership.signup2

import androidx.lifecycle.viewModelScope
import app.analytics2.EventTracker
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import app.membership2.EventToEffectMapper
import app.membership2.MembershipAction
import com.valdevio.dallalia.domain.handler.membership.manage.MembershipManageEvent
import app.membership2.MembershipManageState
import app.membership2.MembershipReducer
import com.valdevio.dallalia.domain.usecase.membership.DeletePaymentUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipManagementUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipUnsubscribeInformation
import com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostImmediateUnsubscribeUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostMembershipRetryUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostUnsubscribeCancelUseCase
import com.valdevio.dallalia.domain.usecase.membership.UpdateMembershipUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import membership.refund.MembershipUnsubscribeState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Screen state for membership management. Every change goes through eventChannel: the reducer
 * folds each event into state, and the mapper turns the same event into a one-off UI effect.
 */
class MembershipManageViewModel(
    private val getMembershipUseCase: GetMembershipManagementUseCase,
    private val updateMembershipManagementUseCase: UpdateMembershipUseCase,
    private val getMembershipUnsubscribeInformation: GetMembershipUnsubscribeInformation,
    private val unsubscribeCancelUseCase: PostUnsubscribeCancelUseCase,
    private val getPreparePaymentMethod: GetPreparePaymentMethodUseCase,
    private val postMembershipRetryUseCase: PostMembershipRetryUseCase,
    private val deletePaymentUseCase: DeletePaymentUseCase,
    private val immediateUnsubscribeUseCase: PostImmediateUnsubscribeUseCase,
    private val dfineryManager: EventTracker,
) : MessageViewModel() {

    /**
     * The tracker is built on first access, which happens only after a successful unsubscribe
     * cancel.
     */
    private val lazyEventBus: Lazy<MembershipTracker> = lazy { createEventBus(dfineryManager) }
    private val stateMapper = EventToEffectMapper()
    private val reducer = MembershipReducer()
    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the event.
     * Here the subscribers are the eager state collector and the effect forwarder in init.
     */
    private val eventChannel = MutableSharedFlow<MembershipManageEvent>()
    /**
     * scan emits the default state first and then one reduced state per event. Eagerly starts
     * collecting in viewModelScope at construction, so events emitted afterwards are reduced even
     * before the UI subscribes.
     */
    private val state: StateFlow<MembershipManageState> = eventChannel.scan(MembershipManageState()) { state, event -> reduce(state, event) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MembershipManageState())

    /**
     * No replay: an effect emitted while the UI is not collecting is dropped, not delivered later.
     */
    private val effectChannel = MutableSharedFlow<MembershipAction.Effect>()

    init {
        // Every event is also forwarded to the UI as an effect
        viewModelScope.launch {
            eventChannel.collect { event -> effectChannel.emit(stateMapper.map(event)) }
        }
    }

    private fun createEventBus(eventBus: EventTracker): MembershipTracker {
        require(MembershipEvent::class == MembershipEvent::class) { "정의되어 있지 않은 이벤트 입니다." }
        return MembershipTracker.track(eventBus)
    }

    private val membershipTracker: MembershipTracker get() = lazyEventBus.value

    private fun reduce(state: MembershipManageState, event: MembershipManageEvent): MembershipManageState = reducer.reduce(state, event)

    /**
     * The state flow always holds a value, so readers never wait for a first emission.
     */
    fun getState(): StateFlow<MembershipManageState> = state

    /**
     * Exposed read-only so only this class can emit effects.
     */
    fun getEffects(): SharedFlow<MembershipAction.Effect> = effectChannel.asSharedFlow()

    fun onAction(action: MembershipAction) {
        // Each action runs in its own coroutine, so a slow use case does not hold up actions that
        // arrive after it.
        viewModelScope.launch {
            when (action) {
                is MembershipAction.Event.LoadUnsubscribeInformation -> {
                    dfineryManager.trackEvent(
                        EventTracker.Event.MEMBERSHIP_CANCEL_START.eventName,
                        mapOf(
                            EventTracker.Param.MEMBERSHIP_TYPE.key to
                                if (state.value.membership.membershipType == MembershipType.YEARLY) "연결제" else "월결제",
                        ),
                    )
                    showLoading()
                    when (val result = getMembershipUnsubscribeInformation()) {
                        is UiState.Success -> {
                            // An open reception ends handling here, and no unsubscribe information
                            // is built.
                            if (result.data.refund.hasInProgressReception) {
                                eventChannel.emit(MembershipManageEvent.Unsubscribe.ReceptionInProgress)
                            } else {
                                val paymentMethod = result.data.paymentMethod
                                val title = paymentMethod?.title ?: ""
                                val subTitle = paymentMethod?.subTitle
                                // For example, title "Card" and subTitle "1234" give "Card /
                                // 1234". A null or empty subTitle gives just "Card", and a null
                                // payment method gives "".
                                val paymentText = if (!subTitle.isNullOrEmpty()) "$title / $subTitle" else title
                                eventChannel.emit(
                                    MembershipManageEvent.Unsubscribe.InformationLoaded(
                                        MembershipUnsubscribeState(
                                            result.data.isPartnerMembership,
                                            result.data.partner?.name ?: "",
                                            result.data.receptionSavingTime,
                                            result.data.refund.endDate,
                                            result.data.paymentMethod?.paymentMethodType?.name ?: "",
                                            result.data.refund.refundType.name,
                                            result.data.refund.refundAmount,
                                            paymentText,
                                            state.value.isRefundable,
                                        ),
                                    ),
                                )
                            }
                        }

                        is UiState.Error -> {
                            // A structured error becomes Rejected, preferring extensions.reason
                            // over message when the reason is non-empty. Anything else becomes
                            // Errored with a generic user message.
                            val error = ErrorHandler.toError(result.error)
                            if (error != null) {
                                val reason = error.extensions?.reason ?: ""
                                eventChannel.emit(
                                    MembershipManageEvent.Unsubscribe.Rejected(if (reason.isEmpty()) error.message else reason),
                                )
                            } else {
                                eventChannel.emit(MembershipManageEvent.Unsubscribe.Errored(ErrorHandler.userMessage(result.error)))
                            }
                        }

                        else -> Unit
                    }
                    // Runs after every result branch, including ones that emit nothing.
                    hideLoading()
                }

                MembershipAction.Event.Close -> eventChannel.emit(MembershipManageEvent.Close)
                is MembershipAction.Event.ChangeToType -> updateMembershipType(action.type)
                is MembershipAction.PaymentMethod.Prepare -> preparePaymentMethod(action.type)
                is MembershipAction.Event.Payment.Select ->
                    eventChannel.emit(MembershipManageEvent.Payment.Method.Selected(action.paymentMethodId))

                is MembershipAction.Event.ChangeToPayment -> updatePayment(action.paymentMethodId)
                is MembershipAction.Event.Updated -> eventChannel.emit(MembershipManageEvent.MembershipUpdated(action.response))
                MembershipAction.Event.Retry -> retryMembership()
                MembershipAction.Event.Reset -> eventChannel.emit(MembershipManageEvent.Reset)
                is MembershipAction.Event.Payment.Delete -> deletePayment(action.paymentMethodId)
                is MembershipAction.Event.Payment.Open ->
                    eventChannel.emit(MembershipManageEvent.PaymentOpened(action.paymentMethodId, action.title))

                MembershipAction.PaymentMethod.Open -> eventChannel.emit(MembershipManageEvent.PaymentMethodOpened)
                MembershipAction.PaymentMethod.Close -> eventChannel.emit(MembershipManageEvent.PaymentMethodClosed)
                MembershipAction.Event.Cancel -> cancelUnsubscribe()
                MembershipAction.Event.RequestUnsubscribe -> {
                    // Only YEARLY and MONTHLY get a label; any other value is tracked as an empty
                    // string.
                    val membershipType = when (state.value.membership.membershipType) {
                        MembershipType.YEARLY -> "연결제"
                        MembershipType.MONTHLY -> "월결제"
                        else -> ""
                    }
                    dfineryManager.trackEvent(
                        EventTracker.Event.MEMBERSHIP_CANCEL_START.eventName,
                        mapOf(EventTracker.Param.MEMBERSHIP_TYPE.key to membershipType),
                    )
                    eventChannel.emit(MembershipManageEvent.Unsubscribe.Requested)
                }

                is MembershipAction.PaymentMethod.Message ->
                    eventChannel.emit(MembershipManageEvent.PaymentMethodMessage(action.message))

                MembershipAction.Event.Back -> eventChannel.emit(MembershipManageEvent.Back)
                else -> Unit
            }
        }
    }

    private fun deletePayment(paymentMethodId: String) {
        viewModelScope.launch {
            val stateFlow = deletePaymentUseCase(paymentMethodId)
            showLoading()
            // Success is reported by reloading the membership rather than by a dedicated event.
            when (stateFlow) {
                is UiState.Success -> loadMembership()
                is UiState.Error -> eventChannel.emit(MembershipManageEvent.DeletePaymentFailed)
                else -> Unit
            }
            hideLoading()
        }
    }

    fun loadMembership() {
        viewModelScope.launch {
            // onCompletion also runs on error or cancellation, so LoadFinished always follows
            // LoadStarted.
            getMembershipUseCase()
                .onStart { eventChannel.emit(MembershipManageEvent.LoadStarted) }
                .onCompletion { eventChannel.emit(MembershipManageEvent.LoadFinished) }
                .collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> eventChannel.emit(MembershipManageEvent.WrappingFetched(uiState.data))
                        is UiState.Error -> {
                            val errorVal = ErrorHandler.toError(uiState.error)
                            val msg = errorVal?.message ?: ""
                            eventChannel.emit(
                                MembershipManageEvent.FetchError(
                                    if (msg.isEmpty()) "일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요." else msg,
                                ),
                            )
                        }

                        // Intermediate and empty results leave state unchanged.
                        UiState.Loading, UiState.Empty -> Unit
                    }
                }
        }
    }

    private fun cancelUnsubscribe() {
        viewModelScope.launch {
            // hideLoading in onCompletion runs however the flow ends, so the indicator is cleared
            // on error as well.
            unsubscribeCancelUseCase()
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .collect { result ->
                    when (result) {
                        is UiState.Success -> {
                            eventChannel.emit(MembershipManageEvent.MembershipUpdated(result.data))
                            // Tracked only after the updated membership has been handed to the
                            // reducer.
                            membershipTracker.track(MembershipEvent.구독내역)
                        }

                        is UiState.Error ->
                            eventChannel.emit(MembershipManageEvent.Unsubscribe.Errored(ErrorHandler.userMessage(result.error)))

                        else -> Unit
                    }
                }
        }
    }

    private fun preparePaymentMethod(type: MembershipPaymentMethodType) {
        viewModelScope.launch {
            getPreparePaymentMethod(type)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .collect { result ->
                    when (result) {
                        is UiState.Success -> eventChannel.emit(MembershipManageEvent.Payment.Method.Prepared(result.data))
                        is UiState.Error -> eventChannel.emit(MembershipManageEvent.Payment.Method.PrepareFailed(result.error))
                        else -> Unit
                    }
                }
        }
    }

    private fun updatePayment(paymentMethodId: String) {
        viewModelScope.launch {
            val result = updateMembershipManagementUseCase(
                MembershipEntity.Request.Update.Payment(paymentMethodId),
            )
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Payment.UpdateSucceeded(result.data))
                is UiState.Error -> {
                    val e = ErrorHandler.toError(result.error)
                    e?.let { err ->
                        val reason = err.extensions?.reason
                        // A non-empty extensions.reason wins over the error's own message.
                        val msg = if (reason.isNullOrEmpty()) err.message else reason
                        eventChannel.emit(MembershipManageEvent.Payment.UpdateFailed(msg))
                    }
                }
                else -> Unit
            }
        }
    }

    private fun updateMembershipType(type: String) {
        viewModelScope.launch {
            // type must match a MembershipType constant name exactly (case-sensitive); valueOf
            // throws IllegalArgumentException otherwise.
            val membershipType = MembershipType.valueOf(type)
            val result = updateMembershipManagementUseCase(
                MembershipEntity.Request.Update.MembershipType(membershipType),
            )
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.TypeChange.Succeeded())
                is UiState.Error -> {
                    val errorValue = ErrorHandler.toError(result.error)
                    errorValue?.let { err ->
                        val extensions = err.extensions?.reason
                        // Same precedence as payment updates: a non-empty reason replaces message.
                        val msg = if (extensions.isNullOrEmpty()) err.message else extensions
                        eventChannel.emit(MembershipManageEvent.TypeChange.Failed(extraMessage = msg))
                    }
                }
                else -> Unit
            }
        }
    }

    fun unsubscribeImmediately() {
        showLoading()
        viewModelScope.launch {
            val result = immediateUnsubscribeUseCase()
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.ImmediateUnsubscribeSucceeded)
                is UiState.Error -> eventChannel.emit(MembershipManageEvent.Unsubscribe.Errored(ErrorHandler.userMessage(result.error)))
                else -> Unit
            }
        }
        hideLoading()
    }

    private fun retryMembership() {
        viewModelScope.launch {
            val result = postMembershipRetryUseCase()
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Retry.Succeeded)
                is UiState.Error -> {
                    val error = ErrorHandler.toError(result.error)
                    val message = ErrorHandler.messageOf(error)
                    eventChannel.emit(MembershipManageEvent.Retry.Failed(message))
                }
                else -> Unit
            }
        }
    }
}
