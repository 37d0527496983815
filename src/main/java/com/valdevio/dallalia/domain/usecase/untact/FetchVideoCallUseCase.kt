/*
 * Fetches the state of a video call by id, passing a possibly null id straight to the repository.
 */
package com.valdevio.dallalia.domain.usecase.untact

import com.valdevio.dallalia.domain.entity.untact.VideoCallStateEntity
import io.reactivex.Single
import repository.VideoCallRepository

class FetchVideoCallUseCase(
    private val repository: VideoCallRepository
) {
    operator fun invoke(callId: String?): Single<VideoCallStateEntity> {
        return repository.fetchVideoCall(callId)
    }
}
