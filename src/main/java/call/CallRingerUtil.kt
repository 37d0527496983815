package call

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager

/** Rings the phone's ringtone while a video call is coming in. */
class CallRingerUtil(private val context: Context) {
    private var ringtone: Ringtone? = null

    fun start() {
        if (ringtone?.isPlaying == true) return
        // A phone without a playable ringtone stays silent.
        ringtone = runCatching {
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                ?.also { it.play() }
        }.getOrNull()
    }

    fun stop() {
        runCatching { ringtone?.stop() }
        ringtone = null
    }
}
