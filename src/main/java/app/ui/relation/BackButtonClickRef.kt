/*
 * Turns a ProfileViewModel receiver into a no-argument callback; invoke casts the receiver and
 * calls onClickBackButton.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class BackButtonClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickBackButton", "onClickBackButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickBackButton()
    }
}
