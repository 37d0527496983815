/*
 * Forwards a click to onSingleClick only when more than intervalMillis has passed since the
 * previous click, whether or not that click was forwarded.
 */
package app.click

import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Int,
    private val onSingleClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    fun isIntervalElapsed(): Boolean {
        return System.currentTimeMillis() - lastClickTime > intervalMillis
    }

    override fun onClick(view: View?) {
        if (isIntervalElapsed()) {
            view?.let(onSingleClick)
        }
        // Set even for dropped clicks, so taps every 300 ms with a 500 ms interval stay blocked
        // after the first.
        lastClickTime = System.currentTimeMillis()
    }
}
