/*
 * Binds a ProfileViewModel as an arity-0 function whose invoke casts the receiver and calls
 * onDismissNotice on it.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class NoticeDismissRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissNotice", "onDismissNotice()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissNotice()
    }
}
