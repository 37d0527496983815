/*
 * Groups one gauge's id, message, animation, break-time badge and visibility into a single data
 * value.
 */
package app.reception.waitstatus

data class ReceptionGaugeState(
  val id: String,
  val message: WaitMessage,
  val animation: GaugeAnimation,
  val breakTimeBadge: WaitTimeLabel,
  val isVisible: Boolean,
) {
  companion object {
    /**
     * Hidden, empty starting value whose gauge is zeroed and inactive.
     */
    val default: ReceptionGaugeState = ReceptionGaugeState(
      id = "",
      message = WaitMessage.EmptyMessage,
      animation = GaugeAnimation.None(0, 0, 0, CallState.Inactive),
      breakTimeBadge = WaitTimeLabel.Empty,
      isVisible = false,
    )
  }
}
