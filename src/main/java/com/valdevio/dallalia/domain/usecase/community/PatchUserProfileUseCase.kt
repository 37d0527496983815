/*
 * Sends a nickname and image URL to the profile update without comparing them to current values,
 * then wraps the typed response or any failure in UiState.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PatchUserProfileUseCase(private val communityRepository: CommunityRepository){
    operator fun invoke(nickName: String?, profileImageUrl: String?) = flow<UiState<CommunityUserProfileEntity.Response>> {
        // Both values are passed positionally as given, nulls included.
        val response = communityRepository.updateUserProfile(CommunityUserProfileEntity.Request(nickName, profileImageUrl))
        // A response of another type fails the cast and ends as Error.
        emit(UiState.Success(response as CommunityUserProfileEntity.Response))
    }.catch { e ->
       emit(UiState.Error(e))
    }
}
