/*
 * Maps a community push request onto a user profile update and streams the outcome as a cold Flow
 * of one UiState. Nothing runs until the flow is collected. The profile call happens inside the
 * flow, and catch turns any upstream failure into an Error emission.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.community4.CommunityRepository

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PatchCommunityUserPushSettingUseCase(
    private val communityRepository: CommunityRepository,
) {
    operator fun invoke(
        request: PushSettingEntity.Request.CommunityPush
    ): Flow<UiState<CommunityUserInfoEntity.Response>> = flow<UiState<CommunityUserInfoEntity.Response>> {

        // --- 기존 PushSettingEntity를 새로운 Request로 변경합니다. --- //
        val communityPushEntity = PushSettingEntity.Response.CommunityPushEntity(
            isSubscribeRecommendation = request.recommendSubscribe,
            isSubscribeActivity = request.activitySubscribe,
            likeOnFeed = request.activitySubscribe,
            replyOnFeed = request.activitySubscribe,
            replyOnReply = request.activitySubscribe
        )
        // The entity above copies activitySubscribe into the activity, like and both reply flags.
        // For example, recommendSubscribe=false with activitySubscribe=true turns only
        // recommendation off. This local then shadows the parameter.
        val request = CommunityUserProfileEntity.Request(
            pushSettings = communityPushEntity
        )
        // --- 변경 끝 --- //

        val response = communityRepository.updateUserProfile(
            request
        )

        emit(UiState.Success(response as CommunityUserInfoEntity.Response))
    }.catch { exception: Throwable ->
        emit(UiState.Error(exception))
    }
}
