/*
 * Wraps a ProfileViewModel as a no-argument callback that calls onClickDdocdocKidsButton; the
 * receiver must be a ProfileViewModel or the cast fails.
 */
package app.ui.relation

import app.flags2.ProfileViewModel
import kotlin.jvm.internal.FunctionReference

class KidsButtonClickRef(receiver: Any?) : FunctionReference(0, receiver, ProfileViewModel::class.java, "onClickDdocdocKidsButton", "onClickDdocdocKidsButton()V", 0), Function0<Any?> {
    override fun invoke() {
        (receiver as ProfileViewModel).onClickDdocdocKidsButton()
    }
}
