/*
 * Holds the immutable state of one screen: a selection flag, method and telecom strings, a
 * callback name that defaults to "OTP", a loading flag, a drawable resource, and six popups. Each
 * popup is a message paired with a visibility flag. All properties are val, so changes are made
 * with copy().
 */
package norlavex

import resources.R

data class NorlaVexCompletedState(
    val isSelected: Boolean = false,
    val method: String = "",
    val telecom: String = "",
    val callbackFunc: String = "OTP",
    val showNotRegisterUserDialog: Dialog = Dialog(),
    val showErrorDialog: Dialog = Dialog(),
    val showSolledorDialog: SolledorDialog = SolledorDialog(),
    val showUnauthorizedAccountDialog: Dialog = Dialog(),
    val notCertificationDialog: Dialog = Dialog(),
    val expiredTokenDialog: Dialog = Dialog(),
    val showLoading: Boolean = false,
    val methodResource: Int = R.drawable.norlaVexMethodDefault,
) {
    /**
     * This adds a title and a description to the usual message and visibility pair.
     */
    data class SolledorDialog(
        val title: String = "",
        val description: String = "",
        val message: String = "",
        val visible: Boolean = false
    )

    /**
     * Defaults to an empty, hidden popup, so a default-built state shows no dialog.
     */
    data class Dialog(
        val message: String = "",
        val visible: Boolean = false
    )
}
