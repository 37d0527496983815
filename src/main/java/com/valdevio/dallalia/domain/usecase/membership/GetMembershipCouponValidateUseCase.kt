/*
 * Validates a coupon code through the membership API's fetchReceipt and emits its untyped result
 * as UiState.Success.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class GetMembershipCouponValidateUseCase(
    private val membershipRepository: MembershipApi,
) {
    /**
     * The call runs on each collection, and any exception from it is emitted as UiState.Error.
     */
    operator fun invoke(couponCode: String): Flow<UiState<Any?>> = flow<UiState<Any?>> {
        emit(UiState.Success(membershipRepository.fetchReceipt(couponCode)))
    }.catch {
        emit(UiState.Error(it))
    }
}
