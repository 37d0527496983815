/*
 * Adapts a ProfileViewModel to a no-argument callback whose invoke calls
 * onDismissSolledorExpiredDialog; arity 0 and the "()V" signature reflect that it takes no
 * arguments and returns nothing.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * Same target and signature as SolledorExpiredDialogDismissAltRef; change both together.
 */
class SolledorExpiredDialogDismissRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissSolledorExpiredDialog", "onDismissSolledorExpiredDialog()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissSolledorExpiredDialog()
    }
}
