/*
 * Defines the closed set of events the infant-parent linking screen sends, so a handler can match
 * them exhaustively with when. Most events carry no data and are singletons. The input events
 * carry the typed name, birth date or back-number characters, and the submit event bundles all
 * three.
 */
package app.relation.action

import app.fentanix.KidItem

/**
 * 산모 아기 연결 화면 Action
 */
sealed interface InfantParentRelationAction {

    data object OnEntryScreen : InfantParentRelationAction

    data object OnDismissScreen : InfantParentRelationAction

    data object OnClickBackButton : InfantParentRelationAction

    data object OnClickDdocdocKidsButton : InfantParentRelationAction

    data class OnClickDdocdocKidItem(val item: KidItem) : InfantParentRelationAction

    data object OnDismissDdocdocKidsBottomSheet : InfantParentRelationAction

    data object OnDismissSolledorDialog : InfantParentRelationAction

    data class InputName(val name: String) : InfantParentRelationAction

    data class InputBirthDate(val birthDate: String) : InfantParentRelationAction

    data object OnClickBackNumber : InfantParentRelationAction

    data object OnDismissBackButtonPad : InfantParentRelationAction

    /**
     * Without these overrides, the generated equals would compare the arrays by identity, so two
     * separately built arrays holding '1','2' would count as different events.
     */
    data class UpdateBackNumbers(val numbers: CharArray) : InfantParentRelationAction {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check rejects null and other event types, so the cast below cannot throw.
            if (javaClass != other?.javaClass) return false

            other as UpdateBackNumbers

            return numbers.contentEquals(other.numbers)
        }

        /**
         * contentHashCode pairs with contentEquals, so events with equal digits also get equal
         * hash codes.
         */
        override fun hashCode(): Int {
            return numbers.contentHashCode()
        }
    }

    /**
     * Carries all three inputs together at submit time.
     */
    data class OnClickSubmitButton(
        val name: String,
        val birthDate: String,
        val backNumber: CharArray
    ) : InfantParentRelationAction {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as OnClickSubmitButton

            if (name != other.name) return false
            if (birthDate != other.birthDate) return false
            if (!backNumber.contentEquals(other.backNumber)) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same three fields that equals compares, combined with the multiplier 31,
            // so events that are equal always hash alike.
            var result = name.hashCode()
            result = 31 * result + birthDate.hashCode()
            result = 31 * result + backNumber.contentHashCode()
            return result
        }
    }

    data object OnDismissNotice : InfantParentRelationAction

    data object OnClickApplicationErrorDialogSubmitButton : InfantParentRelationAction

    data object OnClickSocialSecuritySubmitButton : InfantParentRelationAction

    data object OnClickGovernmentErrorDialogSubmitButton : InfantParentRelationAction

    data object OnClickExpiredTokenDialogSubmitButton : InfantParentRelationAction

    data object OnClickRelationNotRegisterDialogSubmitButton : InfantParentRelationAction

    data object OnClickRelationSuccessSubmitButton : InfantParentRelationAction

    data object OnDismissDialog : InfantParentRelationAction
}
