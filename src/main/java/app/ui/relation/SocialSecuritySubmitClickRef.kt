/*
 * Wraps a ProfileViewModel receiver so that invoking this arity-0 reference runs
 * onClickSocialSecurityDialogSubmitButton; the name and signature strings describe that method.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class SocialSecuritySubmitClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickSocialSecurityDialogSubmitButton", "onClickSocialSecurityDialogSubmitButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickSocialSecurityDialogSubmitButton()
    }
}
