/*
 * Suppresses click actions that arrive within 500 ms of the previous call.
 */
package app.compose.extension

internal class ClickDebouncer {
  companion object

  private var lastClickTime: Long = 0L

  val isCooldownElapsed: Boolean
    get() = System.currentTimeMillis() - lastClickTime > 500L

  fun clickDebounced(onClick: () -> Unit) {
    if (isCooldownElapsed) {
      onClick()
    }
    // Set even on suppressed calls, so taps under 500 ms apart keep blocking.
    lastClickTime = System.currentTimeMillis()
  }
}
