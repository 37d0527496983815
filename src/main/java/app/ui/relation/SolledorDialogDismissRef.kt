package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0; name and signature strings must stay in step with onDismissSolledorDialog.
 */
class SolledorDialogDismissRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissSolledorDialog", "onDismissSolledorDialog()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissSolledorDialog()
    }
}
