/*
 * Actions for the document password flow, sealed so that a `when` over them can be exhaustive.
 * Most are stateless data objects. The data classes carry a message, a checkbox state, a pad item,
 * or a password with a flag. The two that hold a `CharArray` password replace the generated
 * equality, so actions with the same characters compare and hash alike.
 */
package app.document.password

sealed interface DocumentBrowserPasswordAction {

    data object OnClickBackButton : DocumentBrowserPasswordAction

    data object OnEntryScreen : DocumentBrowserPasswordAction

    data class OnSuccessBrowserDocument(val password: CharArray, val isAgree: Boolean) :
        DocumentBrowserPasswordAction {

        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and any other action type before the cast below, so the cast cannot
            // fail.
            if (javaClass != other?.javaClass) return false
            other as OnSuccessBrowserDocument
            if (!password.contentEquals(other.password)) return false
            return isAgree == other.isAgree
        }

        override fun hashCode(): Int {
            // The hash starts from the array content and folds in the flag with the usual 31
            // multiplier, so any two instances that are equal under `equals` get the same hash.
            var result = password.contentHashCode()
            result = 31 * result + isAgree.hashCode()
            return result
        }
    }

    data class OnFailureDocumentBrowser(val message: String) : DocumentBrowserPasswordAction

    data object OnClickSubmitButton : DocumentBrowserPasswordAction

    data object OnClickForgotPasswordDescription : DocumentBrowserPasswordAction

    data object OnSuccessPasswordReset : DocumentBrowserPasswordAction

    data class OnFailureNetwork(val message: String) : DocumentBrowserPasswordAction

    data class OnClickSavedPasswordCheckBox(val isChecked: Boolean) : DocumentBrowserPasswordAction

    data class OnSavedDocumentBrowserPassword(val isChecked: Boolean, val password: CharArray) :
        DocumentBrowserPasswordAction {

        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as OnSavedDocumentBrowserPassword
            if (isChecked != other.isChecked) return false
            if (!password.contentEquals(other.password)) return false
            return true
        }

        override fun hashCode(): Int {
            // Same scheme with the fields in the other order; it only has to agree with `equals`
            // in this class.
            var result = isChecked.hashCode()
            result = 31 * result + password.contentHashCode()
            return result
        }
    }

    data object OnClickSubmitButtonResetDialog : DocumentBrowserPasswordAction

    data object OnClickCancelButtonResetDialog : DocumentBrowserPasswordAction

    data object OnDismissResetDialog : DocumentBrowserPasswordAction

    data object OnDismissPasswordPolicyBottomSheet : DocumentBrowserPasswordAction

    data class OnClickPadItem(val item: DocumentBrowserPasswordMutate.State.PadItem) :
        DocumentBrowserPasswordAction
}
