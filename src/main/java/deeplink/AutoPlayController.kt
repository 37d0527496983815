package deeplink

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Plays something while its lifecycle owner is resumed and pauses it otherwise.
 */
class AutoPlayController(
    private val play: () -> Unit,
    private val pause: () -> Unit,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = play()

    override fun onPause(owner: LifecycleOwner) = pause()
}
