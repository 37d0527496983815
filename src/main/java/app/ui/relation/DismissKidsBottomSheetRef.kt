package app.ui.relation

import app.flags2.ProfileViewModel

// Bound reference to ProfileViewModel.onDismissDdocdocKidsBottomSheet as a () -> Unit.
class DismissKidsBottomSheetRef(private val receiver: ProfileViewModel) : () -> Unit {
    fun dismissDdocKidsBottomSheet() = receiver.onDismissDdocdocKidsBottomSheet()
    /**
     * Calling the instance runs dismissDdocKidsBottomSheet, which forwards to the view model.
     */
    override fun invoke() = dismissDdocKidsBottomSheet()
}
