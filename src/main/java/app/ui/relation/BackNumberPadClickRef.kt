/*
 * Binds a ProfileViewModel receiver as an arity-0 function reference; invoke casts the receiver
 * and forwards to onClickBackNumberPad.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class BackNumberPadClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickBackNumberPad", "onClickBackNumberPad()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickBackNumberPad()
    }
}
