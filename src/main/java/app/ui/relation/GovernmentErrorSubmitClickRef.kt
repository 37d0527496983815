/*
 * Binds a ProfileViewModel receiver as an arity-0 reference; invoke casts it and runs
 * onClickGovernmentErrorDialogSubmitButton, the method its name and signature strings describe.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class GovernmentErrorSubmitClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickGovernmentErrorDialogSubmitButton", "onClickGovernmentErrorDialogSubmitButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickGovernmentErrorDialogSubmitButton()
    }
}
