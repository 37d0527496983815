/*
 * Wraps the repository's getMyProfile as a config result in two forms: a suspend call that returns
 * one UiState, and a cold flow that emits one.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityConfigEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityConfigUseCase(
    private val communityRepository: CommunityRepository
) {
    suspend operator fun invoke(): UiState<CommunityConfigEntity.Response> {
        return (try {
            val response = communityRepository.getMyProfile()
            UiState.Success(response)
        } catch (t: Throwable) {
            UiState.Error(t)
        }) as UiState<CommunityConfigEntity.Response>
    }

    fun invokeFlow() = flow<UiState<CommunityConfigEntity.Response>> {
        emit(UiState.Success(communityRepository.getMyProfile() as CommunityConfigEntity.Response))
    }.catch {
        emit(UiState.Error(it))
    }
}
