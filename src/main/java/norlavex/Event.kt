/*
 * One-off screen events: go back, open verification completion with method and step, or show a
 * snackbar.
 */
package norlavex

import app.immunization.ImmunizationStep

interface Event {
    data class NaviToBack(val isExpiredTokenScreen: Boolean) : Event
    data class NaviToVerifyCompleted(val method: String, val telecom: String = "", val type: ImmunizationStep) : Event
    data class ShowSnackBar(val message: String) : Event
}
