/*
 * Describes a form that collects a name, birth date, social security number, message and policy
 * consent, plus one-shot side effects the screen reacts to. State is immutable and replaced
 * through copy, and its equals and hashCode compare the number's characters by content.
 */
package app.share.model

sealed interface QRCreateMutate {

    data class State(
        val isOnBoard: Boolean = false,
        val name: String = "",
        val birthDate: String = "",
        val socialSecurityNumber: CharArray = charArrayOf(),
        val message: String = "",
        val isAgreePolicy: Boolean = false,
        val isPolicyExpanded: Boolean = false,
        val isShowSSNAlert: Boolean = false
    ) : QRCreateMutate {

        /**
         * Needs only a non-empty number and agreement; name and birthDate are not checked, so a
         * one-character number with isAgreePolicy true already returns true.
         */
        val isSubmittable: Boolean
            get() = socialSecurityNumber.isNotEmpty() && isAgreePolicy

        // The social security number is compared by content, not by array reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != State::class.java) return false

            other as State

            if (isOnBoard != other.isOnBoard) return false
            if (name != other.name) return false
            if (birthDate != other.birthDate) return false
            if (!socialSecurityNumber.contentEquals(other.socialSecurityNumber)) return false
            if (message != other.message) return false
            if (isAgreePolicy != other.isAgreePolicy) return false
            if (isPolicyExpanded != other.isPolicyExpanded) return false
            if (isShowSSNAlert != other.isShowSSNAlert) return false

            return true
        }

        /**
         * Folds every field in declaration order, the number through contentHashCode, to match
         * equals.
         */
        override fun hashCode(): Int {
            var result = isOnBoard.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + birthDate.hashCode()
            result = 31 * result + socialSecurityNumber.contentHashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + isAgreePolicy.hashCode()
            result = 31 * result + isPolicyExpanded.hashCode()
            result = 31 * result + isShowSSNAlert.hashCode()
            return result
        }
    }

    /**
     * Every effect except SendToResultOK is a singleton without data; SendToResultOK carries the
     * userId to return.
     */
    sealed interface SideEffect : QRCreateMutate {

        object Retry : SideEffect

        object ShowPolicy : SideEffect

        object Close : SideEffect

        object ShowQrCode : SideEffect

        object Finish : SideEffect

        /**
         * As a data object it also gets a toString of its own name, unlike the plain objects
         * beside it.
         */
        data object SendChangeFamilySerialNumber : SideEffect

        object ShowError : SideEffect

        data class SendToResultOK(val userId: String) : SideEffect
    }
}
