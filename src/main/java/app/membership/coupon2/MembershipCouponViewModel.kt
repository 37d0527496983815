/*
 * Handles each coupon screen event by calling the matching membership use case and emitting
 * CouponContract.State copies or CouponContract.Effect values into one Flow<Any>, so collectors
 * must tell them apart by type. The caller passes in the state snapshot, and every emitted copy is
 * built from it. Registering a code previews it before offering the apply sheet. Specific error
 * messages go to the state's errorMessage, and the default message goes to a snackbar.
 */
package app.membership.coupon2

import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import app.coupon.CouponContract
import app.coupon.event.CouponEvent
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase
import com.valdevio.dallalia.domain.usecase.membership.MembershipCouponHistoriesUseCase
import com.valdevio.dallalia.domain.usecase.membership.PostMembershipCouponApplyUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MembershipCouponViewModel(
    private val getMembershipCouponHistories: MembershipCouponHistoriesUseCase,
    private val getMembershipPreviewUseCase: GetMembershipPreviewUseCase,
    private val postMembershipCouponApplyUseCase: PostMembershipCouponApplyUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    /** analytics **/
    dfinery: EventTracker
) {

    /**
     * Built lazily from the given tracker, so it is first created when a successful apply is
     * tracked.
     */
    private val store: MembershipTracker by lazy { MembershipTracker.create(dfinery) }
    fun processAction(action: CouponEvent, state: CouponContract.State): Flow<Any> = flow {
        when (action) {

            CouponEvent.LoadCouponHistories -> {
                val response = getMembershipCouponHistories.invoke()
                // Success and Error are checked separately, so any other UiState emits nothing.
                if (response is UiState.Success) emit(state.copy(coupons = response.data))
                if (response is UiState.Error) emit(
                    CouponContract.Effect.ShowSnackBar(
                        networkErrorParser.getMessageFor(response.error)
                    )
                )
            }

            CouponEvent.OnClickBack -> {
                emit(CouponContract.Effect.Back)
            }

            CouponEvent.OnClickCouponRegisterButton -> {
                // An empty code stops here with an inline prompt and skips the preview request.
                if (state.code.isEmpty()) {
                    emit(state.copy(errorMessage = "쿠폰 번호를 입력해주세요."))
                    return@flow
                }
                val response =
                    getMembershipPreviewUseCase.invoke(MembershipType.ALREADY, state.code)
                if (response is UiState.Success) {
                    emit(CouponContract.Effect.Dismiss)
                    // Waits 250 ms between Dismiss and the bottom sheet, so collectors receive the
                    // two effects spaced apart.
                    delay(250L)
                    emit(
                        CouponContract.Effect.ShowApplyCouponBottomSheet(
                            response.data.endDate,
                            state.code
                        )
                    )
                }
                if (response is UiState.Error) {
                    val errorMessage = networkErrorParser.getMessageFor(response.error)
                    // A mapped server message sets errorMessage and returns, while a message equal
                    // to the default falls through to ShowSnackBar.
                    if (errorMessage != networkErrorParser.getDefaultMessage()) {
                        emit(state.copy(errorMessage = errorMessage))
                        return@flow
                    }
                    emit(
                        CouponContract.Effect.ShowSnackBar(errorMessage)
                    )
                }
            }

            is CouponEvent.OnClickCouponApplyButton -> {
                // Finish is emitted before the request, so collectors receive it whether the apply
                // succeeds or fails.
                emit(CouponContract.Effect.Finish)
                val response = postMembershipCouponApplyUseCase.invoke(action.code)
                if (response is UiState.Success) {
                    store.track(
                        MembershipEvent.MEMBERSHIP_COUPON_APPLY(response.data?.title.orEmpty())
                    )
                    emit(CouponContract.Effect.Retry)
                    emit(
                        CouponContract.Effect.SendToResult(data = "쿠폰이 사용되어 이용기간이 연장되었습니다.")
                    )
                }
                if (response is UiState.Error) {
                    // Retry is also emitted on failure, before the same inline-or-snackbar routing
                    // as the preview branch.
                    emit(CouponContract.Effect.Retry)
                    val errorMessage = networkErrorParser.getMessageFor(response.error)
                    if (errorMessage != networkErrorParser.getDefaultMessage()) {
                        emit(state.copy(errorMessage = errorMessage))
                        return@flow
                    }
                    emit(
                        CouponContract.Effect.ShowSnackBar(errorMessage)
                    )
                }
            }

            is CouponEvent.OnTextChangeCouponCode -> {
                // Re-entering the same non-empty code keeps the current errorMessage, and any
                // changed or empty code clears it. For example, "A" then "A" keeps the error, but
                // "A" then "AB" clears it.
                if (state.code == action.code && action.code.isNotEmpty()) {
                    emit(state.copy(code = action.code))
                } else {
                    emit(state.copy(code = action.code, errorMessage = ""))
                }
            }

        }
    }

}
