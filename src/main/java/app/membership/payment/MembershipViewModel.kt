/*
 * Turns each MembershipPaymentAction plus a snapshot of the screen State into a flow of
 * SubscribeContract values. Update values describe state changes, and Effect values are one-off
 * navigations or messages. process picks a branch for the action and hands network work to private
 * FlowCollector extensions: purchase, validateCoupon, subscribe and emitPaymentMethodList. Each of
 * these collects a use-case flow, wraps it in loading-dialog updates and turns Success or Error
 * into further emits. The class keeps no mutable fields, so later calls only see earlier results
 * if the caller merges the emitted updates into the State it passes back.
 */
package app.membership.payment

import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.membership.payment.SubscribeContract.Effect
import app.membership.payment.SubscribeContract.State
import app.membership.payment.SubscribeContract.Update
import app.prefs.RemoteConfigHolder
import app.shared.datetime.toHyphenDate
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipCouponValidateUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostMembershipSubscribeUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.coupon.MembershipCouponEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import membership.AvailableCouponPayLoad as AvailableCouponPayload
import org.joda.time.DateTime

/**
 * All collaborators are injected. Results leave only through the flow that process returns;
 * nothing is stored between calls.
 */
class MembershipViewModel(
    private val stateHandler: SavedStateHandle,
    private val remoteConfigUseCase: RemoteConfigHolder,
    private val getMembershipCouponValidateUseCase: GetMembershipCouponValidateUseCase,
    private val getMembershipPaymentMethodList: GetMembershipPaymentMethodList,
    private val getMembershipPreview: GetMembershipPreviewUseCase,
    private val getPreparePaymentMethod: GetPreparePaymentMethodUseCase,
    private val postMembershipSubscribeUseCase: PostMembershipSubscribeUseCase,
    private val dfineryManager: EventTracker,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val networkErrorParser: ErrorMessageProvider,
    private val userManagerInterceptor: UserSession,
) {
    /**
     * Reads the coupon payload stored under "availableCoupon" in the saved state, or null when
     * none was put there. It is re-read on each call instead of being cached.
     */
    fun getAvailableCoupon() =
        stateHandler.get<AvailableCouponPayload>("availableCoupon")

    /**
     * Returns a cold flow, so nothing runs until it is collected. The state argument is a fixed
     * snapshot: updates emitted during this call do not change it, so every branch and helper
     * below reads the values as they were when the action arrived.
     */
    fun process(action: MembershipPaymentAction, state: State): Flow<SubscribeContract> = flow {
        when (action) {
            MembershipPaymentAction.OnClickBack -> {
                emit(Effect.NaviToBack)
            }
            is MembershipPaymentAction.OnViewCreated -> {
                // The start event goes to both trackers, with the analytics session id as the
                // reference-screen value.
                dfineryManager.logEvent(
                    EventTracker.EventName.MEMBERSHIP_START.eventName,
                    mapOf(EventTracker.EventParam.REF_SCREEN_NAME.key to firebaseAnalyticsManager.getSessionId())
                )
                firebaseAnalyticsManager.logEvent(
                    "membership_start",
                    mapOf(AnalyticsEvent.AnalyticsParamKey.REF_SCREEN_NAME.title to firebaseAnalyticsManager.getSessionId())
                )
                // On view creation the steps run one after another, because each collect suspends
                // until its flow ends. First comes the yearly preview (yearly is preselected),
                // then the payment method list, then the saved coupon if there is one.
                purchase(type = MembershipType.YEARLY, state = state)
                // Only Success and Error are acted on. Any other UiState value emitted by the use
                // case is ignored.
                getMembershipPaymentMethodList.invoke().collect { paymentMethodState ->
                    if (paymentMethodState is UiState.Success) {
                        // The success data is cast to the response list type before it is mapped
                        // into display items.
                        emitPaymentMethodList(paymentMethodState.data as List<MembershipPaymentMethodEntity.Response>)
                    }
                    if (paymentMethodState is UiState.Error) {
                        // A failed list load only shows a snackbar, so the list stays as it was in
                        // state.
                        emit(Effect.ShowSnackBar(networkErrorParser.getMessageFor(paymentMethodState.error)))
                    }
                }
                // A coupon handed in through saved state is validated with isFromSubscribe = true.
                // Its outcome therefore goes to the coupon sheet, not the typed-coupon input
                // section.
                if (getAvailableCoupon() != null) {
                    validateCoupon(
                        type = MembershipType.YEARLY,
                        couponCode = getAvailableCoupon()?.code ?: "",
                        isFromSubscribe = true
                    )
                }
            }
            // Logs a screen view under a fixed screen name on every resume, not only the first.
            MembershipPaymentAction.OnResume -> firebaseAnalyticsManager.logScreen(AnalyticsManager.ScreenName("멤버십 결제 옵션 선택"))
            // Changing the plan requests a new preview for that plan. The coupon code is included
            // only if the current state marks the coupon as in use.
            MembershipPaymentAction.SelectMonthlyMembership -> {
                purchase(type = MembershipType.MONTHLY, state = state)
            }
            MembershipPaymentAction.SelectYearlyMembership -> {
                purchase(type = MembershipType.YEARLY, state = state)
            }
            // Flips the coupon section's visibility and clears
            // any typed code.
            MembershipPaymentAction.OnclickCouponSection -> {
                emit(
                    Update.UpdateInputCouponCode(
                        isVisibleCouponSection = !state.isVisibleCouponSection,
                        couponCode = ""
                    )
                )
            }
            is MembershipPaymentAction.InputCouponCode -> {
                // Typing only stores the raw text and keeps the section open. No check runs until
                // OnClickValidateCoupon.
                emit(
                    Update.UpdateInputCouponCode(
                        isVisibleCouponSection = true,
                        couponCode = action.couponCode
                    )
                )
            }
            MembershipPaymentAction.OnClickValidateCoupon -> {
                // The code to check is read from state.coupon, not from the action.
                val code = state.coupon?.code
                // A missing or empty code makes no network call. It resets the input to unused and
                // empty and shows a fixed error message under the field.
                if (code.isNullOrEmpty()) {
                    emit(
                        Update.UpdateInputCouponCode(
                            use = false,
                            isVisibleCouponSection = true,
                            couponCode = "",
                            errorMessage = "쿠폰 번호를 입력해주세요."
                        )
                    )
                } else {
                    // Validates against the plan currently in state. isFromSubscribe = false sends
                    // the result to the input section and the confirmation snackbar.
                    validateCoupon(type = state.type, couponCode = code, isFromSubscribe = false)
                }
            }
            MembershipPaymentAction.OnclickPaymentMembership -> {
                // The checks run in a fixed order and only the first failing one fires: plan, then
                // payment method, then terms. Each failure emits a snackbar followed by a scroll
                // to that section. For example, with no plan and no agreement, only the plan
                // message and its scroll are emitted.
                when {
                    state.type == MembershipType.NOTHING -> {
                        emit(Effect.ShowSnackBar("이용권을 선택해주세요."))
                        emit(Effect.ScrollToInvalidateSection(State.InvalidateSection.InvalidateMembershipSection))
                    }
                    state.paymentMethod.firstOrNull { it.isSelected } == null -> {
                        emit(Effect.ShowSnackBar("정기결제 수단을 선택해주세요."))
                        emit(Effect.ScrollToInvalidateSection(State.InvalidateSection.InvalidatePaymentMethodSection))
                    }
                    !state.isAgreeUsageTerm -> {
                        emit(Effect.ShowSnackBar("멤버십 이용약관을 동의해주세요."))
                        emit(Effect.ScrollToInvalidateSection(State.InvalidateSection.InvalidateUsageTermSection))
                    }
                    else -> {
                        // The branch above already handled the case where nothing is selected, so
                        // first finds an item here.
                        val paymentMethod = state.paymentMethod.first { it.isSelected }
                        // A non-empty id means the method is already registered, so the
                        // subscription is posted straight away.
                        if (!paymentMethod.id.isNullOrEmpty()) {
                            subscribe(
                                type = state.type,
                                coupon = state.coupon,
                                paymentMethodId = paymentMethod.id
                            )
                        } else {
                            // No registered method yet: prepare a new one and open its page
                            getPreparePaymentMethod.invoke(paymentMethod.paymentMethodType)
                                .onStart { this@flow.emit(Update.UpdateLoadingDialog(true)) }
                                .onCompletion { this@flow.emit(Update.UpdateLoadingDialog(false)) }
                                .collect { prepareState ->
                                    if (prepareState is UiState.Success) {
                                        // The prepared data is passed to the navigation effect
                                        // unchanged. OnResultPaymentMethodId, handled below,
                                        // subscribes once an id comes back.
                                        emit(Effect.NaviToPaymentMethodUrl(prepareState.data))
                                    }
                                    if (prepareState is UiState.Error) {
                                        // A failed prepare only shows a snackbar. No navigation or
                                        // subscription follows.
                                        emit(Effect.ShowSnackBar(networkErrorParser.getMessageFor(prepareState.error)))
                                    }
                                }
                        }
                    }
                }
            }
            MembershipPaymentAction.OnClickCouponQuestion -> {
                // Opens the coupon explanation bottom sheet. The dismiss action below closes it
                // again.
                emit(Update.UpdateCouponQuestionBottomSheet(true))
            }
            MembershipPaymentAction.OnDismissMembershipCouponQuestionBottomSheet -> {
                emit(Update.UpdateCouponQuestionBottomSheet(false))
            }
            is MembershipPaymentAction.OnClickAgreeUsageTerm -> {
                // Sets agreement from the action and leaves the caution visibility as it is.
                emit(Update.UpdateIsAgreeUsageTerm(state.isCautionVisible, action.isAgree))
            }
            MembershipPaymentAction.OnClickUsageTermSection -> {
                // Toggles caution visibility and keeps the current agreement value.
                emit(Update.UpdateIsAgreeUsageTerm(!state.isCautionVisible, state.isAgreeUsageTerm))
            }
            MembershipPaymentAction.OnClickMembershipTermsMore -> {
                emit(Effect.NaviToUsageTermUrl)
            }
            is MembershipPaymentAction.OnErrorResult -> {
                // Shows the error dialog with a fixed title and the message carried by the action.
                emit(Update.UpdateErrorDialog(true, "결제수단을 변경하지 못했어요.", action.message))
            }
            is MembershipPaymentAction.OnDismissErrorDialog -> {
                // Hides the dialog and clears both of its texts.
                emit(Update.UpdateErrorDialog(false, "", ""))
            }
            is MembershipPaymentAction.SelectPaymentMethod -> {
                // Forwards the chosen id and type. How isSelected is reassigned across the list is
                // decided by whoever applies this update.
                emit(Update.SelectedPaymentMethod(action.paymentMethodId, action.paymentMethodType))
            }
            is MembershipPaymentAction.OnResultPaymentMethodId -> {
                // Uses the id from the action with the plan and coupon from state. Unlike the
                // payment button, this branch runs no plan, method or terms checks first.
                subscribe(
                    type = state.type,
                    coupon = state.coupon,
                    paymentMethodId = action.paymentMethodId
                )
            }
        }
    }

    /**
     * Builds the coupon sheet update for a coupon from saved state. The banner URL comes from
     * remote config, with an empty fallback when the config or its trial section is missing. The
     * third argument is always true here. Only validateCoupon calls this, and only when
     * isFromSubscribe is set.
     */
    private suspend fun FlowCollector<SubscribeContract>.emitCouponSheet(
        visible: Boolean,
        couponCode: String,
        title: String,
        errorMessage: String? = null
    ) {
        val trialBannerImageUrl = remoteConfigUseCase.response?.trialMembership?.trialBannerImageUrl ?: ""
        emit(
            Update.UpdateAvailableCoupon(
                trialBannerImageUrl,
                visible,
                true,
                couponCode,
                title,
                errorMessage
            )
        )
    }

    /**
     * Maps a preview response to State.Transaction. Joda treats a null instant as the current
     * time. So when nextTransaction is null, both next dates are formatted from the current moment
     * while nextTransactionAmount stays null.
     */
    private suspend fun FlowCollector<SubscribeContract>.emitPreviewState(
        response: MembershipEntity.Response
    ) {
        emit(
            Update.UpdateMembershipPreview(
                State.Transaction(
                    amount = response.currentTransaction.amount,
                    nextTransactionStartDate = DateTime(response.nextTransaction?.startDate).toHyphenDate(),
                    nextTransactionEndDate = DateTime(response.nextTransaction?.endDate).toHyphenDate(),
                    nextTransactionAmount = response.nextTransaction?.amount,
                )
            )
        )
    }

    /**
     * Maps every response to a PaymentMethodItem and emits the whole list as one update.
     * isSelected is true for every item with a non-empty id, so several registered methods can all
     * start selected. The payment button then uses the first of them.
     */
    private suspend fun FlowCollector<SubscribeContract>.emitPaymentMethodList(response: List<MembershipPaymentMethodEntity.Response>) {
        val paymentMethodList = response.map { request ->
            // Where the subtitle is shown depends on the method type and on a registered card or bank
            val position = if (request.paymentMethodType == MembershipPaymentMethodType.TOSS_PAYMENTS) {
                // For the first-checked type, only a registered card matters: with a card the
                // subtitle goes beside the title, otherwise none is shown. A bank is not
                // considered on this branch.
                if (request.card != null) CardBadgePosition.SIDE else CardBadgePosition.NONE
            } else if (request.card == null && request.bank == null) {
                if (request.paymentMethodType == MembershipPaymentMethodType.KAKAO_PAY) {
                    CardBadgePosition.UNDER
                } else {
                    CardBadgePosition.NONE
                }
            } else CardBadgePosition.UNDER
            // At most one of sideDescription and underDescription is set, and NONE leaves both
            // null.
            PaymentMethodItem(
                id = request.id,
                paymentMethodType = request.paymentMethodType,
                imageUrl = request.imageUrl,
                promotion = request.promotion,
                title = request.getTitle(),
                sideDescription = if (position == CardBadgePosition.SIDE) request.getSubTitle() else null,
                underDescription = if (position == CardBadgePosition.UNDER) request.getSubTitle() else null,
                isSelected = !(request.id.isNullOrEmpty()),
            )
        }
        emit(Update.UpdatePaymentMethodList(paymentMethodList))
    }

    /**
     * Chains coupon validation and the price preview. The preview runs only after the coupon is
     * valid, using the given plan and the same code. flatMapConcat collects each preview flow
     * inside the upstream emit, so onCompletion fires only after the preview results are handled.
     * This keeps the loading dialog up across both calls.
     */
    private suspend fun FlowCollector<SubscribeContract>.validateCoupon(
        type: MembershipType,
        couponCode: String,
        isFromSubscribe: Boolean
    ) {
        getMembershipCouponValidateUseCase.invoke(couponCode)
            .onStart { this@validateCoupon.emit(Update.UpdateLoadingDialog(true)) }
            .onCompletion { this@validateCoupon.emit(Update.UpdateLoadingDialog(false)) }
            .flatMapConcat { couponState ->
                when (couponState) {
                    is UiState.Success -> getMembershipPreview.execute(type, couponCode)
                        .map { previewState ->
                            when (previewState) {
                                is UiState.Error -> CouponResult.FailurePreview(
                                    networkErrorParser.getMessageFor(previewState.error)
                                )
                                is UiState.Success -> CouponResult.Success(couponState.data as MembershipCouponEntity.Response, previewState.data)
                                else -> CouponResult.None
                            }
                        }
                    is UiState.Error -> flowOf(
                        CouponResult.FailureCoupon(networkErrorParser.getMessageFor(couponState.error))
                    )
                    else -> flowOf(CouponResult.None)
                }
            }
            .collect { result ->
                when (result) {
                    is CouponResult.FailureCoupon -> {
                        // A saved coupon that fails validation hides the sheet. The update still
                        // carries the saved payload's code, its title and the server's error
                        // message.
                        if (isFromSubscribe) {
                            emitCouponSheet(
                                visible = false,
                                couponCode = getAvailableCoupon()?.code ?: "",
                                title = getAvailableCoupon()?.title ?: "",
                                errorMessage = result.message
                            )
                        } else {
                            // A typed coupon that fails is marked unused. The typed code stays in
                            // the field and the error is shown.
                            emit(
                                Update.UpdateInputCouponCode(
                                    use = false,
                                    isVisibleCouponSection = true,
                                    couponCode = couponCode,
                                    errorMessage = result.message
                                )
                            )
                        }
                    }
                    is CouponResult.FailurePreview -> {
                        // The coupon passed but the preview failed, so only a snackbar is shown
                        // and the coupon state is not touched.
                        emit(Effect.ShowSnackBar(result.message))
                    }
                    is CouponResult.Success -> {
                        val couponResponse = result.couponResponse
                        if (isFromSubscribe) {
                            // A valid saved coupon shows the sheet with the code and title
                            // returned by the server, with no error.
                            emitCouponSheet(
                                visible = true,
                                couponCode = couponResponse.code,
                                title = couponResponse.title,
                            )
                        } else {
                            // A valid typed coupon is marked in use, keeps the typed code and
                            // gains the server's title. A confirmation snackbar follows.
                            emit(
                                Update.UpdateInputCouponCode(
                                    use = true,
                                    isVisibleCouponSection = true,
                                    couponCode = couponCode,
                                    title = couponResponse.title
                                )
                            )
                            emit(Effect.ShowSnackBar("쿠폰 번호 등록이 완료되었습니다."))
                        }
                        // The new preview is emitted on both paths, so the shown amounts include
                        // the coupon.
                        emitPreviewState(result.previewResponse)
                    }
                    // CouponResult.None comes from UiState values that are neither Success nor
                    // Error, and it changes nothing.
                    CouponResult.None -> {}
                }
            }
    }

    /**
     * Posts the subscription. The coupon code is sent only when state marks the coupon as in use.
     * On success, analytics are logged and two navigation effects follow. On error, the error
     * dialog is shown. The loading dialog spans the whole call.
     */
    private suspend fun FlowCollector<SubscribeContract>.subscribe(
        type: MembershipType,
        coupon: State.Coupon?,
        paymentMethodId: String?,
    ) {
        postMembershipSubscribeUseCase.invoke(
            MembershipEntity.Request.SignUp(
                type = type,
                couponCode = if (coupon?.use == true) coupon.code else null,
                paymentMethodId = paymentMethodId ?: "",
            )
        )
            .onStart { this@subscribe.emit(Update.UpdateLoadingDialog(true)) }
            .onCompletion { this@subscribe.emit(Update.UpdateLoadingDialog(false)) }
            .collect { subscribeState ->
                if (subscribeState is UiState.Success) {
                    // Converts the plan into a fixed display label, or an empty one for any other
                    // type. The same label goes to analytics and to the finished screen.
                    val membershipType = when (subscribeState.data.type) {
                        MembershipType.MONTHLY -> "월결제"
                        MembershipType.YEARLY -> "연결제"
                        else -> ""
                    }
                    // Converts the payment method type into a fixed display label, with an empty
                    // one for any other type or a missing method.
                    val paymentMethod = when (subscribeState.data.paymentMethod?.paymentMethodType) {
                        MembershipPaymentMethodType.TOSS_PAYMENTS -> "토스페이먼츠"
                        MembershipPaymentMethodType.TOSS_PAY -> "토스페이"
                        MembershipPaymentMethodType.KAKAO_PAY -> "카카오페이"
                        else -> ""
                    }
                    dfineryManager.logEvent(
                        EventTracker.EventName.MEMBERSHIP_COMPLETE.eventName,
                        mapOf(
                            EventTracker.EventParam.MEMBERSHIP_TYPE.key to membershipType,
                            EventTracker.EventParam.MEMBERSHIP_METHOD.key to paymentMethod,
                        )
                    )
                    // This tracker gets the completion event without the plan or method
                    // parameters.
                    firebaseAnalyticsManager.logSimpleEvent("membership_complete")
                    // The coupon event is logged only when the coupon was in use and its title is
                    // non-empty.
                    val couponType = if (coupon?.use == true) coupon.title else ""
                    if (couponType.isNotEmpty()) {
                        dfineryManager.logEvent(
                            EventTracker.EventName.MEMBERSHIP_COUPON_APPLY.eventName,
                            mapOf(EventTracker.EventParam.COUPON_TYPE.key to couponType)
                        )
                    }
                    // The user's name comes from the session, with an empty fallback when no user
                    // info is available.
                    emit(
                        Effect.NaviToMembershipSubscribeFinished(
                            userManagerInterceptor.getUserInfo()?.name ?: "",
                            membershipType,
                            paymentMethod
                        )
                    )
                    // NaviToBack is emitted right after the finished-screen effect, within the
                    // same success handling.
                    emit(Effect.NaviToBack)
                }
                if (subscribeState is UiState.Error) {
                    // The error dialog uses a fixed title and the parsed network error as its
                    // body.
                    emit(
                        Update.UpdateErrorDialog(
                            true,
                            "예시앱 멤버십을\n구독하지 못했어요.",
                            networkErrorParser.getMessageFor(subscribeState.error)
                        )
                    )
                }
            }
    }

    /**
     * Emits the chosen plan before the network call, so the selection shows even if the preview
     * fails. For example, if state.coupon has use = false, the preview is requested with a null
     * code, even when a code has been typed.
     */
    private suspend fun FlowCollector<SubscribeContract>.purchase(
        type: MembershipType,
        state: State
    ) {
        emit(Update.UpdateMembershipType(type))
        val coupon = state.coupon
        getMembershipPreview.execute(type, if (coupon?.use == true) coupon.code else null)
            .onStart { this@purchase.emit(Update.UpdateLoadingDialog(true)) }
            .onCompletion { this@purchase.emit(Update.UpdateLoadingDialog(false)) }
            .collect { previewState ->
                if (previewState is UiState.Success) {
                    emitPreviewState(previewState.data)
                }
                if (previewState is UiState.Error) {
                    emit(Effect.ShowSnackBar(networkErrorParser.getMessageFor(previewState.error)))
                }
            }
    }

    /**
     * Merges the outcomes of the two chained calls into one type, so the collector in
     * validateCoupon handles every case in a single when.
     */
    sealed interface CouponResult {
        data object None : CouponResult
        data class Success(
            val couponResponse: MembershipCouponEntity.Response,
            val previewResponse: MembershipEntity.Response
        ) : CouponResult
        data class FailurePreview(val message: String) : CouponResult
        data class FailureCoupon(val message: String) : CouponResult
    }

    /**
     * Where a payment method's subtitle is placed: beside the title, under it, or not shown. It is
     * chosen per item in emitPaymentMethodList.
     */
    enum class CardBadgePosition {
        SIDE, UNDER, NONE
    }
}
