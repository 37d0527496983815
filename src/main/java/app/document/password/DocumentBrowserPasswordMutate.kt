package app.document.password

/**
 * Effect and Reduce are separate sealed sub-hierarchies, so a when over either one can be
 * exhaustive without an else branch, and adding a subtype makes each such when fail to compile
 * until it handles the new case.
 */
sealed interface DocumentBrowserPasswordMutate {
    sealed interface Effect : DocumentBrowserPasswordMutate {
        data object NavigateToBack                                                   : Effect
        data object NavigateToResetPassword                                          : Effect
        data object SendPasswordResetResult                                          : Effect

        /**
         * Carries the password as an immutable String, unlike State and UpdateAllPassword, which
         * hold it as a CharArray.
         */
        data class SendDocumentBrowserResult(
            val receptionId : String,
            val password    : String,
            val isAgree     : Boolean,
            val paperId     : String
        )                                                                           : Effect
        data class ShowSnackBar(val message: String)                                 : Effect
    }

    sealed interface Reduce: DocumentBrowserPasswordMutate {
        /**
         * Position defaults to Int.MAX_VALUE, which is never a valid index into the six-slot
         * State.password array, so whoever handles this must tell that default apart from an
         * explicit slot.
         */
        data class UpdatePassword(val value: Char, val position: Int = Int.MAX_VALUE): Reduce
        /**
         * The hashCode below must stay consistent with this equals, so equal instances hash alike;
         * for example, two separate arrays both holding 1, 2, 3 compare equal and give the same
         * contentHashCode.
         */
        data class UpdateAllPassword(val password: CharArray)                        : Reduce {
            // Arrays are compared by content, not by reference
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Any object of another class, or null, is unequal before the cast below runs.
                if (javaClass != other?.javaClass) return false
                other as UpdateAllPassword
                return password.contentEquals(other.password)
            }

            override fun hashCode(): Int {
                return password.contentHashCode()
            }
        }
        data class UpdateErrorMessage(val message: String)                           : Reduce
        data class UpdatePadItem(val items: List<State.PadItem>)                     : Reduce
        /**
         * Holds the same three values as State.Dialog, as flat parameters.
         */
        data class UpdatePasswordForgotDialog(
            val title       : String,
            val description : String,
            val visible     : Boolean
        )                                                                           : Reduce
        data class UpdateSavedCheckState(val isChecked: Boolean)                     : Reduce
        data class UpdateRequiredPolicyAgree(val isRequired: Boolean)                : Reduce
        data class UpdatePolicyBottomSheetVisible(val visible: Boolean)              : Reduce
    }

    /**
     * Holds the whole screen state; the six-character password defaults to a fresh array of null
     * characters for each default-built State.
     */
    data class State(
        val isRequired               : Boolean         = false,
        val showLoading              : Boolean         = false,
        val showPolicyBottomSheet    : Boolean         = false,
        val isSaveCheckPassword      : Boolean         = true,
        val passwordErrorMessage     : String          = "",
        val padItems                 : List<PadItem>   = listOf(),
        val passwordResetDialog      : Dialog          = Dialog(),
        val password                 : CharArray       = CharArray(6) { '\u0000' }
    ){
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as State
            // Each of the eight constructor properties is checked here, so a new property must be
            // added both here and in hashCode, or states that differ only in it will compare
            // equal.
            if (isRequired != other.isRequired) return false
            if (showLoading != other.showLoading) return false
            if (showPolicyBottomSheet != other.showPolicyBottomSheet) return false
            if (isSaveCheckPassword != other.isSaveCheckPassword) return false
            if (passwordErrorMessage != other.passwordErrorMessage) return false
            if (padItems != other.padItems) return false
            if (passwordResetDialog != other.passwordResetDialog) return false
            // Only the password array needs contentEquals; the other fields already compare by
            // value.
            if (!password.contentEquals(other.password)) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds the same eight properties with the usual multiplier of 31 so that every pair
            // of equal states yields the same hash.
            var result = isRequired.hashCode()
            result = 31 * result + showLoading.hashCode()
            result = 31 * result + showPolicyBottomSheet.hashCode()
            result = 31 * result + isSaveCheckPassword.hashCode()
            result = 31 * result + passwordErrorMessage.hashCode()
            result = 31 * result + padItems.hashCode()
            result = 31 * result + passwordResetDialog.hashCode()
            result = 31 * result + password.contentHashCode()
            return result
        }

        // By default the dialog is hidden and has an empty title and description.
        data class Dialog(
            val title       : String  = "",
            val description : String  = "",
            val visible     : Boolean = false
        )

        // PadItem is a plain interface, not sealed, so a when over it needs an else branch to be
        // exhaustive.
        interface PadItem{
            data class Number(val value: Int)                                       : PadItem
            data object                   Shuffle                                   : PadItem
            data object                   Remove                                    : PadItem
        }

        companion object{
            const val PAD_SIZE = 8
        }
    }
}
