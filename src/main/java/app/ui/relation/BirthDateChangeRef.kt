/*
 * Binds a ProfileViewModel as a one-argument function: each invoke passes its String straight to
 * onChangedBirthDate, matching arity 1 and the signature string.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class BirthDateChangeRef(receiver: Any?) : FunctionReference(1, receiver, ProfileViewModel::class.java, "onChangedBirthDate", "onChangedBirthDate(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    override fun invoke(p0: String) {
        (receiver as ProfileViewModel).onChangedBirthDate(p0)
    }
}
