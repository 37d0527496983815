package app.ui.relation

import app.flags2.ProfileViewModel

// Bound reference to ProfileViewModel.onDismissSolledorDialog as a () -> Unit.
class DismissSolledorDialogRef(private val receiver: ProfileViewModel) : () -> Unit {
    fun dismissSolledorDialog() = receiver.onDismissSolledorDialog()
    /**
     * Calling the instance runs dismissSolledorDialog, which forwards to the view model.
     */
    override fun invoke() = dismissSolledorDialog()
}
