/*
 * Sends a video call signal change for the given call id to the repository, returning its
 * Completable unchanged.
 */
package com.valdevio.dallalia.domain.usecase.untact

import com.valdevio.dallalia.domain.entity.untact.VideoCallSignalEntity
import io.reactivex.Completable
import repository.VideoCallRepository

class ChangeVideoCallUseCase(
    private val repository: VideoCallRepository
) {
    operator fun invoke(callId: String, videoCall: VideoCallSignalEntity): Completable {
        return repository.changeVideoCall(callId, videoCall)
    }
}
