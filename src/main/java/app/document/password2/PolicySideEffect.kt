/*
 * Lists the one-off outputs a policy screen can emit: snackbar and password-error messages, a
 * result for the document browser, and a dismissal. The browser result is the only one that
 * overrides equality, since its password is a char array.
 */
package app.document.password2

interface PolicySideEffect {
    data class  SendToSnackBarMessage(val message:String):PolicySideEffect
    data class  SendToDocumentBrowserResult(val password: CharArray, val isAgree:Boolean ):PolicySideEffect{
        // The password array is compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SendToDocumentBrowserResult

            if (!password.contentEquals(other.password)) return false
            if (isAgree != other.isAgree) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the array's content hash so the hash code stays consistent with the
            // content-based equals above.
            var result = password.contentHashCode()
            result = 31 * result + isAgree.hashCode()
            return result
        }
    }
    data class  SendToPasswordError(val message:String):PolicySideEffect
    data object OnDismiss: PolicySideEffect
}
