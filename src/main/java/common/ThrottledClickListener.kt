package common

import android.os.SystemClock
import android.view.View

/** Runs [onClick] for a tap, ignoring further taps within [intervalMillis] of the last one handled. */
class ThrottledClickListener(
    private val intervalMillis: Long,
    private val onClick: (View) -> Unit,
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMillis) return
        lastClickAt = now
        onClick(v)
    }
}
