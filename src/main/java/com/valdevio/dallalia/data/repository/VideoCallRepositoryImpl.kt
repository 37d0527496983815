/*
 * Wraps VideoCallApi calls in RxJava types through rxSingle and rxCompletable. Each call runs on
 * subscription, and an exception from it becomes the stream's error.
 */
package com.valdevio.dallalia.data.repository

import com.valdevio.dallalia.domain.entity.untact.VideoCallSignalEntity
import com.valdevio.dallalia.domain.entity.untact.VideoCallStateEntity
import com.valdevio.dallalia.remote.network.api.VideoCallApi
import com.valdevio.dallalia.remote.network.model.request.untact.VideoCallRequest
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import repository.VideoCallRepository

/** The video call over VideoCallApi. */
class VideoCallRepositoryImpl(private val api: VideoCallApi) : VideoCallRepository {

    /**
     * Keeps only the response's state; a null callId is passed to the API as it is.
     */
    override fun fetchVideoCall(callId: String?): Single<VideoCallStateEntity> =
        rxSingle { VideoCallStateEntity(api.getVideoCall(callId).state) }

    override fun changeVideoCall(callId: String, videoCall: VideoCallSignalEntity): Completable =
        rxCompletable {
            // The API's result is dropped, so completion only means the call raised no error.
            api.changeVideoCall(callId, VideoCallRequest(videoCall.signal, videoCall.reason, videoCall.duration))
        }
}
