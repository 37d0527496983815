/*
 * Inputs to the screen's logic; both trigger the same reception reload.
 */
package app.pip

sealed class PipAction {
    data object OnCreatedView : PipAction()
    data object RefreshData : PipAction()
}
