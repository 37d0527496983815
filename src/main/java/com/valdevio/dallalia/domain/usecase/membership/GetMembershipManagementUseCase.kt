/*
 * Wraps one membershipRepository.fetchPending() call in a cold Flow that emits a single UiState,
 * Success with the cast result or Error with what was thrown, re-running the request on each
 * collection.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

/**
 * 멤버십 페이지 로드
 * */
class GetMembershipManagementUseCase(
  private val membershipRepository: MembershipApi
) {
  fun invoke(): Flow<UiState<MembershipWrapperEntity.Response>> {
    return flow<UiState<MembershipWrapperEntity.Response>> {
      // A result of another type fails this cast and reaches the catch below as an Error.
      emit(UiState.Success(membershipRepository.fetchPending() as MembershipWrapperEntity.Response))
    }
      .catch {
        emit(UiState.Error(it))
      }
  }
}
