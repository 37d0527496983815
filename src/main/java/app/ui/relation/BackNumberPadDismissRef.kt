/*
 * Exposes onDismissBackNumberPad of a bound ProfileViewModel as a no-argument function; the arity
 * 0 and signature string match that call.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class BackNumberPadDismissRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissBackNumberPad", "onDismissBackNumberPad()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissBackNumberPad()
    }
}
