/*
 * Adapts a ProfileViewModel to a one-argument function: invoke hands its String to onChangedName,
 * as the arity 1 and signature declare.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class NameChangeRef(receiver: Any?) : FunctionReference(1, receiver, ProfileViewModel::class.java, "onChangedName", "onChangedName(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    override fun invoke(p0: String) {
        (receiver as ProfileViewModel).onChangedName(p0)
    }
}
