/*
 * Exposes onDismissRelationSuccessDialog of a bound ProfileViewModel as a no-argument function,
 * matching RelationSuccessDialogDismissRef in target and signature.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class RelationSuccessDialogDismissAltRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onDismissRelationSuccessDialog", "onDismissRelationSuccessDialog()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onDismissRelationSuccessDialog()
    }
}
