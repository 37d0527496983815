/*
 * Gauge animation variants, each holding a max, a last and a current progress value and a
 * CallState colour. All four carry identical fields and differ only by type.
 */
package app.reception.waitstatus

sealed class GaugeAnimation {
  abstract val max: Int
  abstract val progress: Int
  abstract val lastProgress: Int
  abstract val color: CallState

  /**
   * Constructor order is max, lastProgress, progress, which differs from the abstract declaration
   * order, and positional calls depend on it.
   */
  data class None(
    override val max: Int,
    override val lastProgress: Int,
    override val progress: Int,
    override val color: CallState,
  ) : GaugeAnimation()

  data class Gauge(
    override val max: Int,
    override val lastProgress: Int,
    override val progress: Int,
    override val color: CallState,
  ) : GaugeAnimation()

  data class ColorChangeAndBlink(
    override val max: Int,
    override val lastProgress: Int,
    override val progress: Int,
    override val color: CallState,
  ) : GaugeAnimation()

  data class Blink(
    override val max: Int,
    override val lastProgress: Int,
    override val progress: Int,
    override val color: CallState,
  ) : GaugeAnimation()
}
