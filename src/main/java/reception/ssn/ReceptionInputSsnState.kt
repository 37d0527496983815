/*
 * Immutable screen state: the users still needing a number, each with its check result, and a flag
 * that the reducer sets to true when all entries are VALIDATE.
 */
package reception.ssn

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import java.io.Serializable

data class ReceptionInputSsnState(
    val selectedUserList: List<InputSsnUserData> = emptyList(),
    val isValidateBottomButton: Boolean = false,
) {

    data class InputSsnUserData(
        val user: WrappingUser,
        val ssnValidateType: SsnValidateType,
    ) : Serializable

    enum class SsnValidateType {
        INITIAL,
        VALIDATE,
        INVALIDATE
    }
}
