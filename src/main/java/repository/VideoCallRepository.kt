package repository

import com.valdevio.dallalia.domain.entity.untact.VideoCallSignalEntity
import com.valdevio.dallalia.domain.entity.untact.VideoCallStateEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A telemedicine video call: its current state, and sending a change of it (a signal).
 */
interface VideoCallRepository {
    fun fetchVideoCall(callId: String?): Single<VideoCallStateEntity>
    fun changeVideoCall(callId: String, videoCall: VideoCallSignalEntity): Completable
}
