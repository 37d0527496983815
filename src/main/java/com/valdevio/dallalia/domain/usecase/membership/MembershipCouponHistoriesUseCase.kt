package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.CancellationException
import membership.api.MembershipApi

/**
 * 멤버십 쿠폰 목록
 */
class MembershipCouponHistoriesUseCase(private val membershipRepository: MembershipApi) {

    /**
     * 쿠폰 목록
     * @return [UiState]<[MembershipEntity.Coupon]>
     */
    suspend operator fun invoke(): UiState<List<MembershipEntity.Coupon>> {
        // Every Throwable except cancellation is returned as UiState.Error instead of
        // propagating.
        return (try {
            UiState.Success(membershipRepository.fetchCoupons())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<List<MembershipEntity.Coupon>>
    }

    /**
     * 쿠폰 목록
     * @return [List]<[MembershipEntity.Coupon]>
     */
    suspend fun execute(): List<MembershipEntity.Coupon> {
        // Unlike invoke, any failure from fetchCoupons reaches the caller.
        return membershipRepository.fetchCoupons() as List<MembershipEntity.Coupon>
    }
}
