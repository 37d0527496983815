/*
 * UI-side inputs whose payloads parallel the events: a user list on creation, one user on click, a
 * typed number with its bypass flag, and two parameterless clicks.
 */
package reception.ssn

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import reception.ssn.ReceptionInputSsnState.InputSsnUserData

sealed class ReceptionInputSsnItem {
    data class OnViewCreated(
        val selectedUserList: List<WrappingUser>
    ) : ReceptionInputSsnItem()

    data class OnClickUserSsnItem(val user: InputSsnUserData) : ReceptionInputSsnItem()

    /**
     * This is a plain class, so two instances are equal only when they are the same object.
     */
    class ValidateSsnItem(
        val id: String,
        val ssn: CharArray,
        val neededNotValidation: Boolean,
    ) : ReceptionInputSsnItem()

    object OnConfirmClicked : ReceptionInputSsnItem()
    object OnBackPressed : ReceptionInputSsnItem()
}
