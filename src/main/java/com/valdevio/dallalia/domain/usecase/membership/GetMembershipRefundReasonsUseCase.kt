package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

/**
 * Failures from restorePurchase come back as UiState.Error instead of being thrown.
 */
class GetMembershipRefundReasonsUseCase(private val membershipRepository : MembershipApi){
    suspend fun invoke(): UiState<List<MembershipRefundEntity.Response?>?> {
        return try{
            UiState.Success(membershipRepository.restorePurchase())
        } catch (e : Throwable){
            UiState.Error(e)
        }
    }


    suspend fun flowInvoke(): Flow<UiState<List<MembershipRefundEntity.Response?>?>> {
        return flow {
            emit(UiState.Success(membershipRepository.restorePurchase()))
        }.catch {
            emit(UiState.Error(it))
        }
    }
}
