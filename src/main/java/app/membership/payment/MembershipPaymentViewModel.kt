/*
 * Holds the membership payment screen's state and turns each UI call into a
 * MembershipPaymentAction. Every public on* method goes through send, which hands the action and a
 * snapshot of the current state to mutateHandler and collects the flow it returns in
 * viewModelScope. Items that are Updates go through reduce, which rewrites the single state flow
 * by copying; Effects are re-emitted on events for the observer to handle once. Whenever an update
 * touches the membership type, the payment methods or the usage-term agreement, withSubmitAction
 * recomputes which section still blocks payment.
 */
package app.membership.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MembershipPaymentViewModel(
    private val mutateHandler: MembershipViewModel,
) : ViewModel() {
    /**
     * The screen's only state. Only reduce writes it, and always through update, so concurrent
     * collections from separate send calls don't overwrite each other's changes.
     */
    private val mutableState = MutableStateFlow(SubscribeContract.State())
    val state = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until subscribers take the effect, and an effect
     * emitted while nothing collects events is dropped.
     */
    private val mutableEvents = MutableSharedFlow<SubscribeContract.Effect>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Maps one Update to a state change, and each branch copies only the fields it owns. Only the
     * four branches that change type, payment methods or agreement end with withSubmitAction, so
     * invalidateSection is refreshed exactly when its inputs change.
     */
    private fun reduce(change: SubscribeContract.Update) {
        // For a selected payment method, every entry is rewritten: only entries matching both the
        // id and the type get isSelected true, so the previous choice is cleared. A null id
        // matches entries whose id is also null.
        when (change) {
            is SubscribeContract.Update.SelectedPaymentMethod ->
                mutableState.update { currentState ->
                    currentState.copy(
                        paymentMethod = currentState.paymentMethod.map { paymentMethod ->
                            paymentMethod.copy(
                                isSelected = paymentMethod.id == change.paymentMethodId && change.paymentMethodType == paymentMethod.paymentMethodType
                            )
                        }
                    ).withSubmitAction()
                }
            is SubscribeContract.Update.UpdateAvailableCoupon -> {
                // Merges into the existing coupon so its other fields survive, or builds a new
                // Coupon when there is none yet. Unlike the input branch, this one also replaces
                // trialCouponImageUrl.
                mutableState.update { currentState ->
                    currentState.copy(
                        coupon = currentState.coupon?.copy(
                            code = change.couponCode,
                            title = change.title,
                            use = change.use,
                            errorMessage = change.errorMessage
                        ) ?: SubscribeContract.State.Coupon(
                            code = change.couponCode,
                            title = change.title,
                            use = change.use,
                            errorMessage = change.errorMessage
                        ),
                        trialCouponImageUrl = change.trialCouponImageUrl,
                        isVisibleCouponSection = change.isVisibleCouponSection,
                    )
                }
            }

            is SubscribeContract.Update.UpdateCouponQuestionBottomSheet -> {
                // Only visibility changes; the sheet's other fields keep their values.
                mutableState.update { currentState ->
                    currentState.copy(
                        showQuestionBottomSheetDialog = currentState.showQuestionBottomSheetDialog
                            .copy(isShow = change.visible)
                    )
                }
            }

            is SubscribeContract.Update.UpdateErrorDialog -> {
                // Title and message are overwritten on every call, hiding included, so they take
                // whatever the update carries.
                mutableState.update { currentState ->
                    currentState.copy(
                        showMessageDialog = currentState.showMessageDialog.copy(
                            isShow = change.visible,
                            title = change.title,
                            message = change.message
                        )
                    )
                }
            }
            is SubscribeContract.Update.UpdateInputCouponCode -> {
                // Same merge as the available-coupon branch, but trialCouponImageUrl is left as it
                // was.
                mutableState.update { currentState ->
                    currentState.copy(
                        coupon = currentState.coupon?.copy(
                            code = change.couponCode,
                            title = change.title,
                            use = change.use,
                            errorMessage = change.errorMessage,
                        ) ?: SubscribeContract.State.Coupon(
                            code = change.couponCode,
                            title = change.title,
                            use = change.use,
                            errorMessage = change.errorMessage,
                        ),
                        isVisibleCouponSection = change.isVisibleCouponSection,
                    )
                }

            }

            is SubscribeContract.Update.UpdateLoadingDialog -> {
                // The flag is set directly with no count, so if two actions overlap, the first one
                // to hide it clears it for both.
                mutableState.update { currentState ->
                    currentState.copy(
                        isLoading = change.visible
                    )
                }
            }

            is SubscribeContract.Update.UpdateMembershipType -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        type = change.type,
                    ).withSubmitAction()
                }
            }

            is SubscribeContract.Update.UpdateMembershipPreview -> {
                // Replaces the preview transaction whole; the blocking section is not recomputed
                // here.
                mutableState.update { currentState ->
                    currentState.copy(
                        transaction = change.transaction
                    )
                }
            }

            is SubscribeContract.Update.UpdatePaymentMethodList -> {
                // The new list brings its own isSelected flags, so the selection is whatever the
                // list holds, and the blocking section is derived from it.
                mutableState.update { currentState ->
                    currentState.copy(
                        paymentMethod = change.paymentMethod
                    ).withSubmitAction()
                }
            }

            is SubscribeContract.Update.UpdateIsAgreeUsageTerm -> {
                // Sets agreement and caution visibility together, then derives the blocking
                // section again.
                mutableState.update { currentState ->
                    currentState.copy(
                        isAgreeUsageTerm = change.isAgree,
                        isCautionVisible = change.visible
                    ).withSubmitAction()
                }
            }
        }
    }

    // Marks the first section that still blocks submitting the payment.
    private fun SubscribeContract.State.withSubmitAction() : SubscribeContract.State {
        // Type is checked first, so with NOTHING the membership section is reported even when no
        // method is selected and the terms are not agreed.
        if (type == MembershipType.NOTHING) {
            return copy(
                invalidateSection = SubscribeContract.State.InvalidateSection.InvalidateMembershipSection
            )
        }

        // Only whether a selected entry exists matters; which entry it is goes unused.
        val selectedPaymentMethod =
            paymentMethod.find { it.isSelected }
        // The order of checks sets the priority. Example: a type is chosen, one method is selected
        // and the terms are not agreed; the first two checks pass and the result is
        // InvalidateUsageTermSection. Agreeing afterwards gives InvalidateNoneSection.
        return when {
            selectedPaymentMethod == null -> {
                copy(
                    invalidateSection = SubscribeContract.State.InvalidateSection.InvalidatePaymentMethodSection
                )
            }
            !isAgreeUsageTerm -> {
                copy(
                    invalidateSection = SubscribeContract.State.InvalidateSection.InvalidateUsageTermSection
                )
            }
            else -> {
                copy(
                    invalidateSection = SubscribeContract.State.InvalidateSection.InvalidateNoneSection
                )
            }
        }
    }

    /**
     * The public entry points only wrap their arguments in actions, so any change in behaviour
     * belongs in the handler or in reduce.
     */
    fun onViewCreated() {
        send(MembershipPaymentAction.OnViewCreated)
    }

    fun onResume() {
        send(MembershipPaymentAction.OnResume)
    }

    fun onAgreeUsageTerm(isAgree: Boolean) {
        send(MembershipPaymentAction.OnClickAgreeUsageTerm(isAgree))
    }

    fun onClickBack() {
        send(MembershipPaymentAction.OnClickBack)
    }

    fun onClickValidateCoupon() {
        send(MembershipPaymentAction.OnClickValidateCoupon)
    }

    fun onInputCouponCode(couponCode: String) {
        send(MembershipPaymentAction.InputCouponCode(couponCode))
    }

    fun onClearCouponCode() {
        send(MembershipPaymentAction.InputCouponCode(""))
    }

    fun onClickCouponQuestion() {
        send(MembershipPaymentAction.OnClickCouponQuestion)
    }

    fun onClickCouponSection() {
        send(MembershipPaymentAction.OnclickCouponSection)
    }

    fun onClickMembershipTermsMore() {
        send(MembershipPaymentAction.OnClickMembershipTermsMore)
    }

    fun onSelectMonthlyMembership() {
        send(MembershipPaymentAction.SelectMonthlyMembership)
    }

    /**
     * A null id is allowed; see the matching rule in reduce.
     */
    fun onSelectPaymentMethod(
        paymentMethodId: String?,
        paymentMethodType: MembershipPaymentMethodType,
    ) {
        send(MembershipPaymentAction.SelectPaymentMethod(paymentMethodId, paymentMethodType))
    }

    fun onClickUsageTermSection() {
        send(MembershipPaymentAction.OnClickUsageTermSection)
    }

    fun onSelectYearlyMembership() {
        send(MembershipPaymentAction.SelectYearlyMembership)
    }

    fun onClickPaymentMembership() {
        send(MembershipPaymentAction.OnclickPaymentMembership)
    }

    fun onDismissErrorDialog() {
        send(MembershipPaymentAction.OnDismissErrorDialog)
    }

    fun onDismissMembershipCouponQuestionBottomSheet() {
        send(MembershipPaymentAction.OnDismissMembershipCouponQuestionBottomSheet)
    }

    fun onErrorResult(message: String) {
        send(MembershipPaymentAction.OnErrorResult(message))
    }

    fun onResultPaymentMethodId(paymentMethodId: String) {
        send(MembershipPaymentAction.OnResultPaymentMethodId(paymentMethodId))
    }

    /**
     * state.value is read at call time, so the handler sees state from before this action's
     * updates and possibly before those of earlier actions still running. Each call starts its own
     * collection, and viewModelScope cancels it when the view model is cleared.
     */
    private fun send(action: MembershipPaymentAction) {
        mutateHandler.process(action, state.value).onEach { subscribe ->
            when (subscribe) {
                is SubscribeContract.Update -> {
                    reduce(subscribe)
                }
                is SubscribeContract.Effect -> {
                    // emit suspends this collection until subscribers receive the effect, which
                    // delays later items from the same flow.
                    mutableEvents.emit(subscribe)
                }
            }
        }.launchIn(viewModelScope)
    }
}
