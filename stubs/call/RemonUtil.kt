// Stand-in for the app's video-call wrapper over the Remon SDK (com.draroria.sdk: calls, peer
// connections, media, web socket), which isn't rebuilt here. It connects no call: initialising
// reports onInit; starting the local camera ends with the SDK's own capturer error; a call attempt
// reports onInit and then the call closed unexpectedly from the other side (no channel is ever
// reached); closing reports the call closed by this side. Media switches are only remembered.
package call

import com.draroria.sdk.RemonErrorCode
import com.draroria.sdk.RemonException
import com.draroria.sdk.data.CloseType
import com.draroria.sdk.view.SurfaceViewRenderer
import com.valdevio.dallalia.presentation.enumeration.RemonMessageType
import com.valdevio.dallalia.presentation.model.UntactDto

class RemonUtil {
    private var listener: RemonListener? = null
    private var frontCamera = true
    var isVideoEnabled = true
        private set
    var isMicEnabled = true
        private set
    var isAudioEnabled = true
        private set

    fun initialize(localView: SurfaceViewRenderer, listener: RemonListener) {
        this.listener = listener
        listener.onInit()
    }

    fun startLocal() {
        listener?.onError(
            RemonException(RemonErrorCode.ANDROID_VIDEO_CAPTURER_ERROR, "no video engine in this build")
        )
    }

    fun startCall(localView: SurfaceViewRenderer, remoteView: SurfaceViewRenderer, listener: RemonListener, untactDto: UntactDto) {
        this.listener = listener
        listener.onInit()
        close(CloseType.OTHER_UNEXPECTED)
    }

    /** No call ever connects here. */
    fun isConnected(): Boolean = false

    fun toggleCamera() {
        frontCamera = !frontCamera
        listener?.onSwitchCamera(frontCamera)
    }

    fun setVideoEnabled(enabled: Boolean) {
        isVideoEnabled = enabled
    }

    fun setMicEnabled(enabled: Boolean) {
        isMicEnabled = enabled
    }

    fun enableAudio() {
        isAudioEnabled = true
    }

    fun disableAudio() {
        isAudioEnabled = false
    }

    /** There is no channel to send [messageType] on. */
    fun sendMessage(messageType: RemonMessageType) {
    }

    fun close(closeType: CloseType = CloseType.MINE) {
        val closing = listener ?: return
        listener = null
        closing.onClose(closeType)
    }
}
