/*
 * Adapts a ProfileViewModel receiver to a no-argument function whose invoke calls
 * onClickApplicationErrorDialogSubmitButton; the name and signature strings given to
 * FunctionReference describe that target.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class ApplicationErrorSubmitClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickApplicationErrorDialogSubmitButton", "onClickApplicationErrorDialogSubmitButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickApplicationErrorDialogSubmitButton()
    }
}
