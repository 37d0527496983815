/*
 * Fetches a list of refund-reason entries through restorePurchase and wraps the outcome in
 * UiState, either as one direct suspend result or as a single-item Flow. In both paths a thrown
 * error becomes UiState.Error instead of propagating.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class GetMembershipRefundReasonsUseCase(private val membershipRepository : MembershipApi){
    suspend fun invoke(): UiState<List<MembershipRefundEntity.Response?>?> {
        return (try{
            UiState.Success(membershipRepository.restorePurchase() as List<MembershipRefundEntity.Response?>?)
        } catch (e : Throwable){
            UiState.Error(e)
        }) as UiState<List<MembershipRefundEntity.Response?>?>
    }


    /**
     * The flow is cold, so restorePurchase runs once per collection; catch only sees upstream
     * failures, and the Error it emits is the last item.
     */
    suspend fun flowInvoke(): Flow<UiState<List<MembershipRefundEntity.Response?>?>> {
        return flow<UiState<List<MembershipRefundEntity.Response?>?>> {
            emit(UiState.Success(membershipRepository.restorePurchase() as List<MembershipRefundEntity.Response?>?))
        }.catch {
            emit(UiState.Error(it))
        }
    }
}
