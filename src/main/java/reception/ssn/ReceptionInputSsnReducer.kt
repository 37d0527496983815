/*
 * Folds events into a new state: FilteringNoSsnUser builds the list, SelectUserSsn resets one
 * entry, and ValidateSsn checks a number and recomputes the bottom-button flag. The click events
 * return the state unchanged and are handled by the effect mapper.
 */
package reception.ssn

import app.config.ChecksumValidator
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import reception.ssn.ReceptionInputSsnState.InputSsnUserData

class ReceptionInputSsnReducer {

    fun reduce(
        state: ReceptionInputSsnState,
        event: ReceptionInputSsnEvent
    ): ReceptionInputSsnState = when (event) {
        is ReceptionInputSsnEvent.FilteringNoSsnUser -> {
            // Only users with an empty decryptedSSN are kept, and each starts as INITIAL; the
            // bottom-button flag is left as it was.
            state.copy(
                selectedUserList = event.selectedUserList.filter { it.decryptedSSN.isEmpty() }
                    .map {
                        InputSsnUserData(
                            user = it,
                            ssnValidateType = ReceptionInputSsnState.SsnValidateType.INITIAL
                        )
                    }
            )
        }
        is ReceptionInputSsnEvent.SelectUserSsn -> {
            state.copy(selectedUserList = state.selectedUserList.map {
                if (it.user.id == event.user.user.id) {
                    // Both branches reset the matched entry to INITIAL, and the flag goes false
                    // because at least this entry is no longer VALIDATE.
                    when (it.user) {
                        is WrappingUser.User -> it.copy(ssnValidateType = ReceptionInputSsnState.SsnValidateType.INITIAL)
                        is WrappingUser.Family -> it.copy(ssnValidateType = ReceptionInputSsnState.SsnValidateType.INITIAL)
                    }
                }
                else it
            }, isValidateBottomButton = false)
        }
        is ReceptionInputSsnEvent.ValidateSsn -> {
            val validatedList = state.selectedUserList.map {
                if (it.user.id == event.id) {
                    when (val user = it.user) {
                        is WrappingUser.User -> {
                            // The number passes when the checksum holds or when
                            // neededNotValidation is set, which skips the check. On success the
                            // typed characters are stored on the user as decryptedSSN.
                            val validate = ChecksumValidator(event.ssn).isValid() || event.neededNotValidation
                            if (validate) {
                                it.copy(
                                    ssnValidateType = ReceptionInputSsnState.SsnValidateType.VALIDATE,
                                    user = user.copy(
                                        decryptedSSN = event.ssn.concatToString()
                                    )
                                )
                            } else {
                                // A failed number keeps the user's earlier decryptedSSN and only
                                // marks the entry INVALIDATE.
                                it.copy(ssnValidateType = ReceptionInputSsnState.SsnValidateType.INVALIDATE)
                            }
                        }
                        is WrappingUser.Family -> {
                            val validate = ChecksumValidator(event.ssn).isValid() || event.neededNotValidation
                            if (validate) {
                                it.copy(
                                    ssnValidateType = ReceptionInputSsnState.SsnValidateType.VALIDATE,
                                    user = user.copy(
                                        decryptedSSN = event.ssn.concatToString()
                                    )
                                )
                            } else {
                                it.copy(ssnValidateType = ReceptionInputSsnState.SsnValidateType.INVALIDATE)
                            }
                        }
                    }
                } else {
                    it
                }
            }
            // The flag is true when all entries are VALIDATE, so validating the last pending user
            // of two sets it; on an empty list all() is also true.
            state.copy(
                selectedUserList = validatedList,
                isValidateBottomButton = validatedList.all { it.ssnValidateType == ReceptionInputSsnState.SsnValidateType.VALIDATE }
            )
        }
        else -> { state }
    }
}
