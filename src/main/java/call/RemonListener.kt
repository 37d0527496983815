package call

import com.draroria.sdk.RemonException
import com.draroria.sdk.data.CloseType
import com.valdevio.dallalia.presentation.enumeration.RemonMessageType
import report.StatReport

/** The video-call events that RemonUtil hands to a screen (a screen overrides the state and camera-switch events it uses). */
interface RemonListener {
    fun onInit()
    fun onStateChanged(isActive: Boolean) {}
    fun onSwitchCamera(isFront: Boolean) {}
    fun onClose(closeType: CloseType)
    fun onComplete()
    fun onConnect(channelId: String)
    fun onError(remonException: RemonException)
    fun onMessage(messageType: RemonMessageType)
    fun onStat(statReport: StatReport)
}
