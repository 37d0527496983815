/*
 * Exposes membershipRepository.setAutoRenew as a cold single-value Flow of UiState, passing
 * withLatestPayment through, true by default.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

/**
 * 카드, 은행계좌 등 결제수단 불러오기
 * */
class GetMembershipPaymentMethodList(
  private val membershipRepository: MembershipApi
) {
  fun invoke(withLatestPayment: Boolean = true): Flow<UiState<*>> {
    return flow<UiState<Any?>> {
      // The result is emitted uncast, hence the Flow<UiState<*>> return type; any throw becomes
      // one Error emission.
      emit(UiState.Success(membershipRepository.setAutoRenew(withLatestPayment)))
    }
      .catch {
        emit(UiState.Error(it))
      }
  }

}
