package mapper

import com.valdevio.dallalia.domain.entity.untact.VideoCallSignalEntity
import com.valdevio.dallalia.presentation.model.untact.VideoCallSignal

/** A signal about the call, as the repository sends it. */
object VideoCallSignalMapper {
    fun map(signal: VideoCallSignal): VideoCallSignalEntity =
        VideoCallSignalEntity(signal.signal, signal.reason, signal.duration)
}
