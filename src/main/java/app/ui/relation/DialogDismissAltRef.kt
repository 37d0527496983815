/*
 * Binds a ProfileViewModel as a no-argument function calling onDismissDialog; it has the same
 * target and strings as DialogDismissRef.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class DialogDismissAltRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissDialog", "onDismissDialog()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissDialog()
    }
}
