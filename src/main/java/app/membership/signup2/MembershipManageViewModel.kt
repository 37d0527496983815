/*
 * Runs the membership management screen: user actions enter through onAction, or through the
 * public loadMembership and unsubscribeImmediately, and call the membership use cases. Results are
 * emitted as events into one shared flow. Every event feeds two listeners: a scan over the reducer
 * that builds the screen state, and a mapper that turns the same event into a one-off effect for
 * the UI. Most network calls are wrapped in showLoading/hideLoading from MessageViewModel. Events
 * only reach the state and effect pipelines after both collectors have subscribed, which happens
 * during construction.
 */
package app.membership.signup2

import androidx.lifecycle.viewModelScope
import app.analytics2.EventTracker
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import app.membership2.EventToEffectMapper
import app.membership2.MembershipAction
import app.membership2.MembershipEffect
import app.membership2.MembershipEvent as MembershipManageEvent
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
     * Built on first read through membershipTracker, which only cancelUnsubscribe does, so screens
     * that never cancel an unsubscribe never create the tracker.
     */
    private val lazyEventBus: Lazy<MembershipTracker> = lazy { createEventBus(dfineryManager) }
    private val stateMapper = EventToEffectMapper()
    private val reducer = MembershipReducer()
    /**
     * Has no replay or buffer, so emit suspends until the state and effect collectors both take
     * the value. An event emitted with no subscriber is dropped.
     */
    private val eventChannel = MutableSharedFlow<MembershipManageEvent>()
    /**
     * Folds every event into the previous state with the reducer. scan first emits the same
     * default state used as the stateIn initial value. Eager sharing subscribes at construction,
     * so onAction can read state.value at any time.
     */
    private val state: StateFlow<MembershipManageState> = eventChannel.scan(MembershipManageState()) { state, event -> reduce(state, event) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MembershipManageState())

    /**
     * Also unbuffered: an effect emitted while no UI collector is subscribed is lost. While a UI
     * collector is slow, the forwarding loop waits, and that in turn holds back the next
     * eventChannel emit.
     */
    private val effectChannel = MutableSharedFlow<MembershipEffect>()

    init {
        // Every event is also forwarded to the UI as an effect
        viewModelScope.launch {
            // Runs beside the state scan, so each event changes state and also produces exactly
            // one effect through the mapper, in the order emitted.
            eventChannel.collect { event -> effectChannel.emit(stateMapper.map(event)) }
        }
    }

    /**
     * Called only once, from the lazy delegate above, to wrap the analytics tracker in a
     * MembershipTracker.
     */
    private fun createEventBus(eventBus: EventTracker): MembershipTracker {
        require(MembershipEvent::class == MembershipEvent::class) { "정의되어 있지 않은 이벤트 입니다." }
        return MembershipTracker.create(eventBus)
    }

    /**
     * Reading this property forces the lazy initialisation. Kotlin's default lazy is synchronized,
     * so the tracker is created at most once.
     */
    private val membershipTracker: MembershipTracker get() = lazyEventBus.value

    private fun reduce(state: MembershipManageState, event: MembershipManageEvent): MembershipManageState = reducer.reduce(state, event)

    fun getState(): StateFlow<MembershipManageState> = state

    /**
     * Exposes a read-only view, so callers cannot emit effects themselves.
     */
    fun getEffects(): SharedFlow<MembershipEffect> = effectChannel.asSharedFlow()

    /**
     * Each call launches its own coroutine, so a slow request from one action does not block later
     * actions. Several branches call helpers that launch yet another coroutine and return at once.
     */
    fun onAction(action: MembershipAction) {
        viewModelScope.launch {
            when (action) {
                MembershipAction.Event.Dismiss -> {
                    // Sends one label for YEARLY and the other label for every other type,
                    // including a missing or unknown one.
                    dfineryManager.logEvent(
                        EventTracker.EventName.MEMBERSHIP_CANCEL_START.eventName,
                        mapOf(
                            EventTracker.EventParam.MEMBERSHIP_TYPE.key to
                                if (state.value.information.type == MembershipType.YEARLY) "연결제" else "월결제",
                        ),
                    )
                    // Loading stays shown until the unsubscribe information call returns, whatever
                    // the result. UiState.Loading, UiState.Empty and a Success with null data emit
                    // no event.
                    showLoading()
                    when (val result = getMembershipUnsubscribeInformation()) {
                        is UiState.Success -> if (result.data != null) {
                            // While a refund reception is already in progress, the screen gets
                            // Pending instead of the unsubscribe details.
                            if (result.data!!.refund.hasInProgressReception) {
                                eventChannel.emit(MembershipManageEvent.Pending)
                            } else {
                                val data = result.data!!
                                val paymentMethod = data.paymentMethod
                                val title = paymentMethod?.getTitle() ?: ""
                                val subTitle = paymentMethod?.getSubTitle()
                                // For example, title "Card" with subtitle "1234" gives "Card /
                                // 1234". A null or empty subtitle gives just "Card", and no
                                // payment method at all gives "".
                                val paymentText = if (!subTitle.isNullOrEmpty()) "$title / $subTitle" else title
                                // The constructor arguments are positional and must follow
                                // MembershipUnsubscribeState's parameter order. Missing partner
                                // and payment method values become empty strings, and the discount
                                // flag comes from the current screen state.
                                eventChannel.emit(
                                    MembershipManageEvent.Exit.NaviToInformation(
                                        MembershipUnsubscribeState(
                                            data.isPartnerMembership,
                                            data.partner?.name ?: "",
                                            data.receptionSavingTime,
                                            data.refund.endDate,
                                            data.paymentMethod?.paymentMethodType?.name ?: "",
                                            data.refund.refundType.name,
                                            data.refund.refundAmount,
                                            paymentText,
                                            state.value.isDiscountApply,
                                        ),
                                    ),
                                )
                            }
                        }

                        is UiState.Error -> {
                            // A non-empty server reason takes priority over the error message.
                            // When the error cannot be mapped, ErrorHandler.messageFor builds the
                            // text from the raw error.
                            val error = ErrorHandler.mapError(result.error)
                            if (error != null) {
                                val reason = error.extensions?.reason ?: ""
                                eventChannel.emit(
                                    MembershipManageEvent.Exit.Error(if (reason.isEmpty()) error.message else reason),
                                )
                            } else {
                                eventChannel.emit(MembershipManageEvent.Exit.Error(ErrorHandler.messageFor(result.error)))
                            }
                        }

                        else -> Unit
                    }
                    hideLoading()
                }

                // Close and NavigateBack both end in the same Close event.
                MembershipAction.Event.Close -> eventChannel.emit(MembershipManageEvent.Close)
                is MembershipAction.Event.ChangeToType -> updateMembershipType(action.type)
                is MembershipAction.Effect.NavigateToPaymentPrepare -> preparePaymentMethod(action.type)
                is MembershipAction.Event.PaymentMethodResult.Change ->
                    eventChannel.emit(MembershipManageEvent.Result2.CardResult.Update(action.paymentMethodId))

                is MembershipAction.Event.ChangeToPayment -> updatePayment(action.paymentMethodId)
                is MembershipAction.Event.Refresh -> eventChannel.emit(MembershipManageEvent.FetchData(action.data))
                // Goes to the retry request; its outcome arrives as a Cancellation event.
                MembershipAction.Event.Retry -> retryMembership()
                MembershipAction.Event.Reset -> eventChannel.emit(MembershipManageEvent.Reset)
                is MembershipAction.Event.PaymentMethodResult.Delete -> deletePayment(action.paymentMethodId)
                MembershipAction.Event.Submit -> eventChannel.emit(MembershipManageEvent.Done)
                // Start and SharedDescription only push Idle or Empty through the reducer and
                // mapper, without any request.
                MembershipAction.Event.Start -> eventChannel.emit(MembershipManageEvent.Idle)
                MembershipAction.Event.Cancel -> cancelUnsubscribe()
                is MembershipAction.Effect.NavigateToCouponHistory -> eventChannel.emit(MembershipManageEvent.NaviToCouponHistory(action.userId))
                MembershipAction.Effect.NavigateUp -> eventChannel.emit(MembershipManageEvent.Exit.Dismissed)
                MembershipAction.Event.SharedDescription -> eventChannel.emit(MembershipManageEvent.Empty)
                // Unlike Dismiss, this branch labels only MONTHLY as monthly and sends an empty
                // label for any other non-yearly type. It then emits Cancel without fetching
                // anything.
                MembershipAction.Event.RequestUnsubscribe -> {
                    val membershipType = when (state.value.information.type) {
                        MembershipType.YEARLY -> "연결제"
                        MembershipType.MONTHLY -> "월결제"
                        else -> ""
                    }
                    dfineryManager.logEvent(
                        EventTracker.EventName.MEMBERSHIP_CANCEL_START.eventName,
                        mapOf(EventTracker.EventParam.MEMBERSHIP_TYPE.key to membershipType),
                    )
                    eventChannel.emit(MembershipManageEvent.Cancel)
                }

                is MembershipAction.Event.PaymentMethodResult.Failure ->
                    eventChannel.emit(MembershipManageEvent.Result2.Failure(action.message))

                MembershipAction.Effect.NavigateBack -> eventChannel.emit(MembershipManageEvent.Close)
                else -> Unit
            }
        }
    }

    /**
     * Loading is hidden as soon as loadMembership has launched its own coroutine, not after the
     * reload finishes. A failed delete reports CardChangedFailed with two empty strings.
     */
    private fun deletePayment(paymentMethodId: String) {
        viewModelScope.launch {
            showLoading()
            val stateFlow = deletePaymentUseCase(paymentMethodId)
            when (stateFlow) {
                is UiState.Success -> loadMembership()
                is UiState.Error -> eventChannel.emit(MembershipManageEvent.CardChangedFailed("", ""))
                else -> Unit
            }
            hideLoading()
        }
    }

    /**
     * Public entry point for the initial load and for reloads after a deletion. Ready is emitted
     * before the first value and Loading after the flow ends, including when it ends by error or
     * cancellation.
     */
    fun loadMembership() {
        viewModelScope.launch {
            getMembershipUseCase.invoke()
                .onStart { eventChannel.emit(MembershipManageEvent.Ready) }
                .onCompletion { eventChannel.emit(MembershipManageEvent.Loading) }
                .collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> eventChannel.emit(MembershipManageEvent.FetchWrappingData(uiState.data))
                        is UiState.Error -> {
                            // An unmapped error or an empty message falls back to the fixed
                            // generic network-failure text.
                            val errorVal = ErrorHandler.mapError(uiState.error)
                            val msg = errorVal?.message ?: ""
                            eventChannel.emit(
                                MembershipManageEvent.FetchError(
                                    if (msg.isEmpty()) "일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요." else msg,
                                ),
                            )
                        }

                        UiState.Loading, UiState.Empty -> Unit
                    }
                }
        }
    }

    /**
     * Loading is tied to the flow's start and completion, so it is hidden even if the flow fails
     * or is cancelled.
     */
    private fun cancelUnsubscribe() {
        viewModelScope.launch {
            unsubscribeCancelUseCase()
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .collect { result ->
                    when (result) {
                        is UiState.Success -> {
                            // The returned data refreshes the screen first. Analytics is recorded
                            // only after a successful cancellation and never on error.
                            eventChannel.emit(MembershipManageEvent.FetchData(result.data))
                            membershipTracker.track(MembershipEvent.MEMBERSHIP_CANCEL_UNSUBSCRIBE)
                        }

                        is UiState.Error ->
                            eventChannel.emit(MembershipManageEvent.Exit.Error(ErrorHandler.messageFor(result.error)))

                        else -> Unit
                    }
                }
        }
    }

    /**
     * A null success payload becomes empty through orEmpty before it reaches CardResult.Success.
     * Errors become Result2.Failure, the same event the UI's own payment failure action produces.
     */
    private fun preparePaymentMethod(type: MembershipPaymentMethodType) {
        viewModelScope.launch {
            getPreparePaymentMethod(type)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .collect { result ->
                    when (result) {
                        is UiState.Success -> eventChannel.emit(MembershipManageEvent.Result2.CardResult.Success(result.data.orEmpty()))
                        is UiState.Error -> eventChannel.emit(MembershipManageEvent.Result2.Failure(ErrorHandler.messageFor(result.error)))
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Shows no loading indicator. On error, a non-empty server reason wins over the message, and
     * an unmapped error falls back to messageFor, as in the Dismiss branch.
     */
    private fun updatePayment(paymentMethodId: String) {
        viewModelScope.launch {
            val result = updateMembershipManagementUseCase(
                MembershipEntity.Request.Update.Payment(paymentMethodId),
            )
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Result2.Success(result.data))
                is UiState.Error -> {
                    val e = ErrorHandler.mapError(result.error)
                    e?.let { err ->
                        val reason = err.extensions?.reason
                        val msg = if (reason.isNullOrEmpty()) err.message else reason
                        eventChannel.emit(MembershipManageEvent.CardChangedFailed("", msg))
                    } ?: eventChannel.emit(MembershipManageEvent.CardChangedFailed("", ErrorHandler.messageFor(result.error)))
                }
                else -> Unit
            }
        }
    }

    /**
     * The type must match a MembershipType constant name exactly, for example "YEARLY". Otherwise
     * valueOf throws inside the coroutine before any request is sent.
     */
    private fun updateMembershipType(type: String) {
        viewModelScope.launch {
            val membershipType = MembershipType.valueOf(type)
            val result = updateMembershipManagementUseCase(
                MembershipEntity.Request.Update.MembershipType(membershipType),
            )
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Notice2.Success())
                is UiState.Error -> {
                    val errorValue = ErrorHandler.mapError(result.error)
                    errorValue?.let { err ->
                        val extensions = err.extensions?.reason
                        // Same choice as updatePayment: a non-empty reason, else the mapped
                        // message. The result goes out as a Notice2 failure instead of a card
                        // failure.
                        val msg = if (extensions.isNullOrEmpty()) err.message else extensions
                        eventChannel.emit(MembershipManageEvent.Notice2.Failure(reason = msg))
                    } ?: eventChannel.emit(MembershipManageEvent.Notice2.Failure(reason = ErrorHandler.messageFor(result.error)))
                }
                else -> Unit
            }
        }
    }

    /**
     * Shows loading synchronously, before the coroutine starts, so the indicator appears even
     * before the request is sent. Success only emits Refresh and leaves the reload to whoever
     * handles that event.
     */
    fun unsubscribeImmediately() {
        showLoading()
        viewModelScope.launch {
            val result = immediateUnsubscribeUseCase()
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Refresh)
                is UiState.Error -> eventChannel.emit(MembershipManageEvent.Exit.Error(ErrorHandler.messageFor(result.error)))
                else -> Unit
            }
            hideLoading()
        }
    }

    /**
     * Runs without a loading indicator. On error, messageOf receives the mapped error even when
     * mapping produced null.
     */
    private fun retryMembership() {
        viewModelScope.launch {
            val result = postMembershipRetryUseCase()
            when (result) {
                is UiState.Success -> eventChannel.emit(MembershipManageEvent.Cancellation.CancellationSucceeded)
                is UiState.Error -> {
                    val error = ErrorHandler.mapError(result.error)
                    val message = ErrorHandler.messageOf(error)
                    eventChannel.emit(MembershipManageEvent.Cancellation.Failure(message))
                }
                else -> Unit
            }
        }
    }
}
