/*
 * Offers the same membershipRepository.subscribe(type, couponCode) request two ways: invoke
 * suspends and returns one UiState, while execute returns a cold Flow emitting one UiState per
 * collection. In both, the result is cast to MembershipEntity.Response and a failure becomes
 * UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

/**
 * 멤버십 결제하기 -> 미리보기
 * */
class GetMembershipPreviewUseCase(
  private val membershipRepository: MembershipApi
) {

  suspend fun invoke(
    type: MembershipType?,
    couponCode: String?
  ): UiState<MembershipEntity.Response> {
    return (try {
      // Any Throwable from the request, except cancellation, is returned as Error, not rethrown.
      UiState.Success(membershipRepository.subscribe(type, couponCode) as MembershipEntity.Response)
    } catch (e: CancellationException) {
      // Rethrowing keeps cancellation of the calling coroutine working instead of turning it into
      // an Error value.
      throw e
    } catch (e: Throwable) {
      UiState.Error(e)
    }) as UiState<MembershipEntity.Response>
  }

  /**
   * Unlike invoke, type must be non-null here.
   */
  fun execute(
    type: MembershipType,
    couponCode: String?
  ): Flow<UiState<MembershipEntity.Response>> {
    return flow<UiState<MembershipEntity.Response>> {
      emit(UiState.Success(membershipRepository.subscribe(type, couponCode) as MembershipEntity.Response))
    }
      .catch {
        emit(UiState.Error(it))
      }
  }
}
