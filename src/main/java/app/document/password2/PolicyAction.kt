/*
 * Lists the inputs a policy screen can receive: entering the screen, or a bottom-sheet button
 * press carrying a password and two flags. The press class overrides equality so that two presses
 * with the same characters and flags count as equal.
 */
package app.document.password2

sealed interface PolicyAction {
    data object OnEntryScreen : PolicyAction
    data class OnClickBottomSheetButton(
        val password:CharArray,
        val isRequired: Boolean,
        val isAgree: Boolean,
    ) : PolicyAction {
        // The password array is compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as OnClickBottomSheetButton

            if (!password.contentEquals(other.password)) return false
            if (isRequired != other.isRequired) return false
            if (isAgree != other.isAgree) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same three fields that equals checks, so equal presses always share a
            // hash code.
            var result = password.contentHashCode()
            result = 31 * result + isRequired.hashCode()
            result = 31 * result + isAgree.hashCode()
            return result
        }
    }


}
