package mapper

import com.valdevio.dallalia.domain.entity.untact.VideoCallStateEntity
import com.valdevio.dallalia.presentation.model.untact.VideoCallState

/**
 * The call's state for the screens. isInit marks the answer to the first look-up (the one made
 * as the screen binds, forceUpdate), which moves no screen on.
 */
object VideoCallStateMapper {
    fun map(entity: VideoCallStateEntity, forceUpdate: Boolean): VideoCallState =
        VideoCallState(isInit = forceUpdate, state = entity.state)
}
