/*
 * Defines the user actions for the agreement screen; here that is one toggle-button click.
 */
package app.agreement2

sealed class AgreementAction {
    data class ClickButton(val allowed: Boolean) : AgreementAction()
}
