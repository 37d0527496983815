/*
 * Defines the messages and the screen snapshot for a password screen built around fixed-length
 * character arrays. Reduce cases each carry a value for one part of State. Effect cases name side
 * actions such as API calls, navigation or a snackbar, and only ShowSnackBar carries data. State
 * holds the whole snapshot, and its equality compares the three password arrays by their contents,
 * so two snapshots holding the same characters count as equal.
 */
package app.password.events

sealed interface DocumentPasswordMutate {

    sealed interface Reduce : DocumentPasswordMutate {
        /**
         * Carries a single character, unlike UpdatePreviousPassword and UpdateConfirmPassword,
         * which carry whole arrays.
         */
        data class UpdatePassword(val item: Char) : Reduce
        data class ResetPassword(val defaultValue: Char) : Reduce
        /**
         * Bundles a new title, a new description and a fill character in one message.
         */
        data class ResetAllPrevious(val title: String, val description: String, val defaultValue: Char) : Reduce
        /**
         * A data class compares array properties by reference. These overrides make two messages
         * holding the same characters equal, and hashCode uses contentHashCode so that equal
         * messages also hash alike.
         */
        data class UpdateConfirmPassword(val password: CharArray) : Reduce {
            // Arrays are compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as UpdateConfirmPassword
                return password.contentEquals(other.password)
            }

            override fun hashCode(): Int = password.contentHashCode()
        }
        data class UpdateTitle(val title: String) : Reduce
        data class UpdateDescription(val description: String) : Reduce
        data class UpdateNoticeTitle(val title: String) : Reduce
        data class UpdateNoticeDescription(val description: String) : Reduce
        data class UpdatePreviousPassword(val password: CharArray) : Reduce {
            // Arrays are compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as UpdatePreviousPassword
                return password.contentEquals(other.password)
            }

            override fun hashCode(): Int = password.contentHashCode()
        }
        data class UpdateErrorMessage(val message: String) : Reduce
        data class UpdateLoadingVisible(val visible: Boolean) : Reduce
        data class UpdateUserPhoneBackNumber(val phoneBackNumber: String) : Reduce
        data class UpdateUserBirthDate(val birthDate: String) : Reduce
        /**
         * Replaces the pad layout as a whole list; list equality compares each PadInput element in
         * order.
         */
        data class UpdatePadItems(val items: List<State.PadInput>) : Reduce
    }

    sealed interface Effect : DocumentPasswordMutate {
        /**
         * Data objects are singletons with no payload, so any two SendResult values are equal.
         */
        data object SendResult : Effect
        data object OnCallCreatePasswordApi : Effect
        data object OnCallModifyPasswordApi : Effect
        data object OnUpdateConfirmPasswordValue : Effect
        data object OnUpdatePasswordConfirmView : Effect
        data object NaviToBack : Effect
        data class ShowSnackBar(val message: String) : Effect
    }

    data class State(
        val title: String = "",
        val description: String = "",
        val noticeTitle: String = "",
        val noticeDescription: String = "",
        val password: CharArray = CharArray(6),
        val previousPassword: CharArray = CharArray(6),
        val confirmPassword: CharArray = CharArray(6),
        val errorMessage: String = "",
        val showLoading: Boolean = false,
        val phoneBackNumber: String = "",
        val birthDate: String = "",
        val padItems: List<PadInput> = emptyList()
    ) {
        /**
         * Requires both notice texts. For example, a title of "A" with an empty description gives
         * false.
         */
        val hasNotice: Boolean
            get() = noticeTitle.isNotEmpty() && noticeDescription.isNotEmpty()

        val isPreviousPasswordDigits: Boolean
            get() = previousPassword.all { it.isDigit() }

        // Arrays are compared by content; the derived flags take part as well
        override fun equals(other: Any?): Boolean {
            // Fields are checked in declaration order, and the first mismatch returns false.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as State
            if (title != other.title) return false
            if (description != other.description) return false
            if (noticeTitle != other.noticeTitle) return false
            if (noticeDescription != other.noticeDescription) return false
            if (!password.contentEquals(other.password)) return false
            if (!previousPassword.contentEquals(other.previousPassword)) return false
            if (!confirmPassword.contentEquals(other.confirmPassword)) return false
            if (errorMessage != other.errorMessage) return false
            if (showLoading != other.showLoading) return false
            if (phoneBackNumber != other.phoneBackNumber) return false
            if (birthDate != other.birthDate) return false
            if (padItems != other.padItems) return false
            // Both derived flags are computed from fields already compared above, so they only
            // repeat those results.
            if (hasNotice != other.hasNotice) return false
            return isPreviousPasswordDigits == other.isPreviousPasswordDigits
        }

        override fun hashCode(): Int {
            // Combines fields in the same order as equals, multiplying by 31 at each step; arrays
            // use contentHashCode, so equal states give equal hashes.
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + noticeTitle.hashCode()
            result = 31 * result + noticeDescription.hashCode()
            result = 31 * result + password.contentHashCode()
            result = 31 * result + previousPassword.contentHashCode()
            result = 31 * result + confirmPassword.contentHashCode()
            result = 31 * result + errorMessage.hashCode()
            result = 31 * result + showLoading.hashCode()
            result = 31 * result + phoneBackNumber.hashCode()
            result = 31 * result + birthDate.hashCode()
            result = 31 * result + padItems.hashCode()
            result = 31 * result + hasNotice.hashCode()
            result = 31 * result + isPreviousPasswordDigits.hashCode()
            return result
        }

        /**
         * Back and Shuffle are payload-free singletons; Number holds an Int that no code here
         * limits to a range.
         */
        sealed interface PadInput {
            data object Back: PadInput
            data class Number(val value: Int) : PadInput
            data object Shuffle: PadInput
        }
    }
}
