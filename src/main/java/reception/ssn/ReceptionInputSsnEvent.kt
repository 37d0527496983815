/*
 * These are the events that the reducer and the effect mapper consume. FilteringNoSsnUser seeds
 * the list, SelectUserSsn reopens one user's input and ValidateSsn carries a typed number, while
 * the two click objects only produce effects.
 */
package reception.ssn

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import reception.ssn.ReceptionInputSsnState.InputSsnUserData

sealed class ReceptionInputSsnEvent {
    data class FilteringNoSsnUser(
        val selectedUserList: List<WrappingUser>,
    ) : ReceptionInputSsnEvent()

    data class SelectUserSsn(val user: InputSsnUserData) : ReceptionInputSsnEvent()

    data class ValidateSsn(
        val id: String,
        val ssn: CharArray,
        val neededNotValidation: Boolean
    ) : ReceptionInputSsnEvent() {
        /**
         * Arrays compare by identity by default, so equality and the hash below compare the ssn
         * contents and the neededNotValidation flag; id takes no part in either.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ValidateSsn

            if (!ssn.contentEquals(other.ssn)) return false
            if (neededNotValidation != other.neededNotValidation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ssn.contentHashCode()
            result = 31 * result + neededNotValidation.hashCode()
            return result
        }
    }

    object OnNextClicked : ReceptionInputSsnEvent()

    object OnBackClicked : ReceptionInputSsnEvent()
}
