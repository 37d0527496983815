/*
 * Drives the membership signup screen by turning PurchaseIntent actions into PurchaseState events,
 * imported as MembershipSignupEvent, on one shared flow. Each event on that flow is folded by
 * MembershipReducer into the exposed state. It is also passed, with the current state, to
 * SignupReducer, whose result goes out as a one-off MembershipEffect on actionFlow. Coupon
 * validation, the payment method list, the preview, payment preparation and subscription all run
 * in viewModelScope and report back only by emitting more events, so state changes only through
 * the reducer. Changing the membership type, or applying a coupon, can request a fresh preview.
 */
package app.membership.signup2

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.helpers.ErrorHandler
import app.global.MessageViewModel
import app.analytics2.EventTracker
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipCouponValidateUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostMembershipSubscribeUseCase
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.coupon.MembershipCouponEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import eventflow.EventFlow
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import membership.payment.MembershipEffect
import membership.payment.MembershipReducer
import membership.payment.PurchaseState as MembershipSignupEvent
import membership.payment.MembershipSignupState
import membership.payment.PurchaseIntent
import membership.payment.SignupReducer

class MembershipSignupViewModel(
  private val getMembershipCouponValidateUseCase: GetMembershipCouponValidateUseCase,
  private val getMembershipPaymentMethodList: GetMembershipPaymentMethodList,
  private val getMembershipPreview: GetMembershipPreviewUseCase,
  private val getPreparePaymentMethod: GetPreparePaymentMethodUseCase,
  private val postMembershipSubscribeUseCase: PostMembershipSubscribeUseCase,
  dfineryManager: EventTracker,
) : MessageViewModel() {

  /**
   * Built on first use; in this class only the OnViewCreated branch calls it.
   */
  private val store: MembershipTracker by lazy { MembershipTracker.create(dfineryManager) }
  private val reducer = MembershipReducer()
  private val eventReducer = SignupReducer()

  /**
   * No replay or buffer is set, so emit suspends until every current subscriber, here the state
   * collector and the effect collector in init, has received the event.
   */
  private val eventFlow = MutableSharedFlow<MembershipSignupEvent>()
  /**
   * scan starts from a default MembershipSignupState and yields one reduced state per event;
   * Eagerly starts collecting when the view model is created rather than when the screen
   * subscribes.
   */
  val state = eventFlow.scan(MembershipSignupState(), ::reduceState).stateIn(
    scope = viewModelScope,
    started = SharingStarted.Eagerly,
    initialValue = MembershipSignupState()
  )

  private val actionChannel = MutableEventFlow<MembershipEffect>()

  /**
   * Read-only view of the effect stream for the screen to collect.
   */
  val actionFlow: EventFlow<MembershipEffect> = actionChannel.asEventFlow()

  init {
    viewModelScope.launch {
      eventFlow.collect {
        // The effect is derived from the state snapshot read at this moment; this collector and
        // the state collector run independently of each other.
        val result = eventReducer.reduce(state.value, it)
        actionChannel.emit(result)
      }
    }
  }

  /**
   * Each call launches its own coroutine; branches only emit events or start loaders and never
   * write state directly.
   */
  fun onAction(action: PurchaseIntent) {
    viewModelScope.launch {
      when (action) {
        is PurchaseIntent.OnViewCreated -> {
          // The start event and its referring screen go both to the tracker and to the
          // membership_start analytics log.
          store.track(MembershipEvent.MEMBERSHIP_START(action.refScreen))
          Analytics.logParams(
            "membership_start", arrayListOf(
              FirebaseEventParams(
                FirebaseEventProperty.REF_SCREEN_NAME, action.refScreen
              )
            )
          )
          // Selects YEARLY, which requests a preview unless YEARLY is already selected, then
          // fetches the payment method list.
          changeMembershipType(MembershipType.YEARLY)
          loadPaymentMethods()
        }
        // OnClickSubscribe selects MONTHLY and OnClickPay selects YEARLY; each does nothing when
        // that type is already chosen.
        PurchaseIntent.OnClickSubscribe -> {
          changeMembershipType(MembershipType.MONTHLY)
        }
        PurchaseIntent.OnClickPay -> {
          changeMembershipType(MembershipType.YEARLY)
        }
        // 쿠폰 영역 토글
        is PurchaseIntent.OnClickCouponSection -> {
          eventFlow.emit(MembershipSignupEvent.ToggleCouponInputField(action.visible))
        }
        // 쿠폰 즉시 적용
        is PurchaseIntent.OnApplyAvailableCoupon -> {
          // Opens the coupon field first and passes false, so the success result carries no
          // snackbar flag.
          eventFlow.emit(MembershipSignupEvent.ToggleCouponInputField(true))
          validateCoupon(action.code, false)
        }
        // 쿠폰 입력
        is PurchaseIntent.InputCouponCode -> {
          eventFlow.emit(MembershipSignupEvent.InputCouponCode(action.couponCode))
        }
        // 쿠폰 적용
        is PurchaseIntent.OnClickValidateCoupon -> {
          if (action.enabled) {
            // Validates the code held in state, or an empty string when no coupon exists, with the
            // snackbar flag set.
            validateCoupon(state.value.coupon?.code ?: "", true)
          } else {
            // A disabled validate action resets through the Initial event without calling the
            // server.
            eventFlow.emit(MembershipSignupEvent.Initial)
          }
        }
        // 결제수단 선택
        is PurchaseIntent.SelectPaymentMethod -> {
          eventFlow.emit(MembershipSignupEvent.SelectPaymentMethod(action.paymentMethodId, action.paymentMethodType))
        }
        // 닫기
        PurchaseIntent.OnClickClose -> {
          eventFlow.emit(MembershipSignupEvent.Hidden)
        }
        // 동의하기
        is PurchaseIntent.OnClickAgreeUsageTerm -> {
          eventFlow.emit(MembershipSignupEvent.AgreeUsageTerm(action.agreed))
        }
        is PurchaseIntent.OnClickRefresh -> {
          eventFlow.emit(MembershipSignupEvent.Empty)
        }
        // 결제방식 선택
        PurchaseIntent.OnRequestClose -> {
          // This prepares the type of the payment method currently selected.
          selectPaymentMethod(state.value.selectedPaymentMethod.paymentMethodType)
        }
        PurchaseIntent.OnRequestPreview -> {
          submitSignUp(state.value.toSignUpRequest())
        }
        is PurchaseIntent.OnErrorResult -> {
          eventFlow.emit(MembershipSignupEvent.OnErrorResult(action.code, action.message))
        }
        is PurchaseIntent.OnResultPaymentMethodId -> {
          // Emits the returned id, then submits a request built from state.value, as
          // OnRequestPreview does.
          eventFlow.emit(MembershipSignupEvent.UpdatePaymentMethodId(action.paymentMethodId))
          submitSignUp(state.value.toSignUpRequest())
        }
      }
    }
  }

  /**
   * Has the (state, event) shape scan expects, while all transitions live in MembershipReducer.
   */
  fun reduceState(
    state: MembershipSignupState,
    event: MembershipSignupEvent
  ): MembershipSignupState = reducer.reduce(state, event)

  /**
   * Only a success result carries showSnackBar; a failure carries the user message from
   * ErrorHandler.
   */
  private fun validateCoupon(
    couponCode: String,
    showSnackBar: Boolean
  ) {
    viewModelScope.launch {
      // Runs as a child job so the outer coroutine can wait for the coupon result before deciding
      // on a preview.
      val job = launch {
        getMembershipCouponValidateUseCase.invoke(couponCode)
          .onStart {
            // Completed is emitted when collection starts and Loading when the flow throws;
            // loadPreview and selectPaymentMethod use the same pairing.
            eventFlow.emit(MembershipSignupEvent.Completed)
          }
          .catch {
            eventFlow.emit(MembershipSignupEvent.Loading)
          }.collect { uiState ->
            when (uiState) {
              is UiState.Success -> eventFlow.emit(
                MembershipSignupEvent.CouponResult.Success(uiState.data as MembershipCouponEntity.Response, showSnackBar)
              )
              is UiState.Error -> eventFlow.emit(MembershipSignupEvent.CouponResult.Failure(ErrorHandler.run { uiState.error.userMessage() }))
              else -> Unit
            }
          }
      }
      job.join()
      // A preview is reloaded only when the type is not NOTHING and state holds a coupon marked
      // use. Example: MONTHLY with a used coupon calls loadPreview(MONTHLY, code); with use false
      // nothing reloads.
      if (!job.isCompleted || state.value.type == MembershipType.NOTHING) {
        return@launch
      }
      val coupon = state.value.coupon ?: return@launch
      if (coupon.use) {
        loadPreview(state.value.type, coupon.code)
      }
    }
  }

  fun loadPaymentMethods() {
    viewModelScope.launch {
      getMembershipPaymentMethodList.invoke().collect {
        // Each UiState is forwarded as it arrives, cast to the list type the event expects.
        eventFlow.emit(MembershipSignupEvent.OnResultPaymentMethodList(it as UiState<List<MembershipPaymentMethodEntity.Response>>))
      }
    }
  }

  /**
   * Though marked suspend, it returns once the child coroutine is launched, so callers do not wait
   * for the preview.
   */
  suspend fun loadPreview(
    type: MembershipType,
    couponCode: String?
  ) {
    viewModelScope.launch {
      getMembershipPreview.execute(type, couponCode).onStart {
        eventFlow.emit(MembershipSignupEvent.Completed)
      }.catch {
        eventFlow.emit(MembershipSignupEvent.Loading)
      }.collect {
        // Every emission of the preview flow, whatever its UiState, becomes one
        // OnResultMembershipPreview event.
        eventFlow.emit(MembershipSignupEvent.OnResultMembershipPreview(it))
      }
    }
  }

  /**
   * Returns as soon as the coroutine is launched, like loadPreview.
   */
  suspend fun submitSignUp(request: MembershipEntity.Request.SignUp) {
    viewModelScope.launch {
      eventFlow.emit(MembershipSignupEvent.Completed)
      // The single result is emitted with the coupon title, or an empty string when no coupon is
      // held, followed by Loading.
      val uiState = postMembershipSubscribeUseCase.legacyInvoke(request)
      eventFlow.emit(MembershipSignupEvent.OnResultMembershipSubscribe(uiState, state.value.coupon?.title ?: ""))
      eventFlow.emit(MembershipSignupEvent.Loading)
    }
  }

  /**
   * Prepares the given payment method type and forwards each result as
   * OnResultPreparePaymentMethod.
   */
  fun selectPaymentMethod(type: MembershipPaymentMethodType) {
    viewModelScope.launch {
      getPreparePaymentMethod.invoke(type).onStart {
        eventFlow.emit(MembershipSignupEvent.Completed)
      }.catch {
        eventFlow.emit(MembershipSignupEvent.Loading)
      }.collect {
        eventFlow.emit(MembershipSignupEvent.OnResultPreparePaymentMethod(it))
      }
    }
  }

  suspend fun changeMembershipType(type: MembershipType) {
    // 중복적인 요청을 방지한다.
    if (state.value.type == type) return
    // Example: from YEARLY, OnClickSubscribe emits SelectMembershipType(MONTHLY), then loads a
    // MONTHLY preview with the coupon code only when the coupon is in use, otherwise with null.
    eventFlow.emit(MembershipSignupEvent.SelectMembershipType(type))
    // Returning loadPreview here works because it returns Unit, which matches this function's
    // return type.
    val coupon = state.value.coupon ?: return loadPreview(type, null)
    loadPreview(type, if (coupon.use) coupon.code else null)
  }
}
