/*
 * Applies a coupon code through the repository and reports the returned coupon policy as a
 * UiState, either from a suspend call or from a cold Flow; a response without a policy is reported
 * as Error(NotFoundCouponPolicyException).
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

/**
 * 쿠폰 멤버십 적용
 */
class PostMembershipCouponApplyUseCase(private val membershipRepository: MembershipApi) {

    /**
     * 쿠폰 멤버십 적용
     * @return [UiState]<[MembershipEntity.Response.CouponPolicy]>
     */
    suspend operator fun invoke(code: String): UiState<MembershipEntity.Response.CouponPolicy?> {
        return (try {
            val coupon = MembershipEntity.Request.Coupon(couponCode = code)
            val couponPolicy = (membershipRepository.applyCoupon(coupon) as MembershipEntity.Response).couponPolicy
            // A null policy counts as failure, so callers get that Error rather than Success(null)
            // despite the nullable type.
            if (couponPolicy != null) UiState.Success(couponPolicy)
            else UiState.Error(NotFoundCouponPolicyException)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being turned into
            // an Error.
            throw e
        } catch (e: Throwable) {
            // Any Throwable from building the request or applyCoupon, except cancellation, is
            // returned as Error instead of being thrown.
            UiState.Error(e)
        }) as UiState<MembershipEntity.Response.CouponPolicy?>
    }

    /**
     * 쿠폰 멤버십 적용
     * @return [Flow]<[UiState]<[MembershipEntity.Response.CouponPolicy]>>
     */
    fun execute(couponCode: String): Flow<UiState<MembershipEntity.Response.CouponPolicy?>> {
        // Nothing runs until the Flow is collected, and each collection calls applyCoupon again.
        return flow<UiState<MembershipEntity.Response.CouponPolicy?>> {
            val coupon = MembershipEntity.Request.Coupon(couponCode = couponCode)
            val couponPolicy = (membershipRepository.applyCoupon(coupon) as MembershipEntity.Response).couponPolicy
            // Anything thrown above is caught by the catch operator that follows and emitted as
            // Error, so collectors receive a value instead of an exception.
            if (couponPolicy != null) emit(UiState.Success(couponPolicy))
            else emit(UiState.Error(NotFoundCouponPolicyException))
        }.catch { emit(UiState.Error(it)) }
    }

    /** 쿠폰 정보를 찾을 수 없음 */
    internal object NotFoundCouponPolicyException : IllegalArgumentException()
}
