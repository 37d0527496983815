/*
 * Saves a community profile edit as a cold flow of UiState. A changed image is uploaded before the
 * profile update, and a nickname that matches the original is left out of the request. The
 * returned user info is cached before Success is emitted, and a failure from any step is recorded
 * and emitted as Error instead.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import app.config.ErrorCallback
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import com.valdevio.dallalia.shared.model.community.CommunityProfileImageEntity
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PatchCommunityUserProfileUseCase(private val communityRepository: CommunityRepository, private val exceptionRecorder: ErrorCallback){
    suspend operator fun invoke(originImageUrl: String?, imageUrl: String?, originNickname: String?, nickname: String?) = flow<UiState<Unit>> {
        val profileImgUrl = originImageUrl != imageUrl
        var newImageUrl: String? = ""
        // A changed, non-empty image is uploaded first; an unchanged one is sent as is
        if(profileImgUrl){
            // A changed image that is null or empty skips the upload, so the request carries the
            // initial value of newImageUrl.
            if(imageUrl.isNullOrEmpty().not()){
                val imageUploadResponse = communityRepository.reportPost(imageUrl.orEmpty()) as CommunityProfileImageEntity.Response
                newImageUrl = imageUploadResponse.cdnUrl
            }
        }else{
            newImageUrl = imageUrl
        }
        // Comparing with the original means "ann" kept as "ann" sends null, so only a changed name
        // goes into the request.
        val newNickname = if(originNickname != nickname) nickname else null
        val response = communityRepository.updateUserProfile(CommunityUserProfileEntity.Request(nickname = newNickname, profileImage = newImageUrl))
        // A response of another type throws on the cast, and that exception also reaches the catch
        // below.
        communityRepository.cacheCommunityUserInfo(response as CommunityUserInfoEntity.Response)
        emit(UiState.Success(Unit))
    }.catch{ e ->
        exceptionRecorder.onError(e)
        emit(UiState.Error(e))
    }
}
