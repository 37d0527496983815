/*
 * Wraps a ProfileViewModel as a no-argument function calling
 * onClickRelationApplicationNotRegisterSubmitButton; its target, name and signature strings equal
 * those of RelationNotRegisterSubmitClickRef.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class RelationNotRegisterSubmitClickAltRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickRelationApplicationNotRegisterSubmitButton", "onClickRelationApplicationNotRegisterSubmitButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickRelationApplicationNotRegisterSubmitButton()
    }
}
