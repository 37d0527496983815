/*
 * Wraps the membership API's sign-up call in UI states, two ways. invoke returns a cold Flow that
 * runs the call on each collection and emits one Success or one Error. legacyInvoke suspends and
 * returns the state directly.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class PostMembershipSubscribeUseCase(
    private val membershipRepository: MembershipApi
) {
    operator fun invoke(requestBody : MembershipEntity.Request.SignUp) : Flow<UiState<MembershipEntity.Response>>
     = flow<UiState<MembershipEntity.Response>> {
        val response = membershipRepository.signUp(requestBody)
        // If the result is not a MembershipEntity.Response, this cast throws, and the catch below
        // emits that as Error too.
        emit(UiState.Success(response as MembershipEntity.Response))
    }.catch { e ->
        emit(UiState.Error(e))
    }

    suspend fun legacyInvoke(
        requestBody : MembershipEntity.Request.SignUp
    ) : UiState<MembershipEntity.Response> {
        return (try {
            val response = membershipRepository.signUp(requestBody)
            UiState.Success(response as MembershipEntity.Response)
        } catch (e : Throwable){
            UiState.Error(e)
        }) as UiState<MembershipEntity.Response>
    }

}
