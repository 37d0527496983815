/*
 * Defines the inputs, outputs and state of a screen that edits one family member's profile. Effect
 * subclasses carry outputs such as dialogs, snackbar text, an address result and finishing or
 * navigation signals. Reduce subclasses carry either the full initial data (OnEntryScreen) or one
 * updated field, and State holds the current snapshot plus derived checks on it. Every type
 * holding an SSN CharArray overrides equals and hashCode so that the array is compared by content.
 */
package family

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import resource.R

/**
 * The sealed root covers only Effect and Reduce; State is nested here but does not extend this
 * class, so a `when` over this type never sees a State.
 */
sealed class FamilyManagementEditMutate {

    sealed class Effect : FamilyManagementEditMutate() {
        data class ShowDialog(val title: String, val message: String): Effect()
        data class ShowPayloadErrorDialog(val message: String): Effect()
        data class ShowDeleteDialog(val id: String, val name: String): Effect()
        data class ShowNationalItemsDialog(val items: List<State.Nationality>): Effect()
        /**
         * The list is untyped, so whoever receives this effect has to cast its items.
         */
        data class ShowProfileItemsDialog(val title: String, val items: List<*>): Effect()
        data class ShowSnackBar(val message: String): Effect()
        data class SendResultAddress(val address: AddressEntity): Effect()
        /**
         * Carries whether the deleted profile was the user's own, a message to show and the user
         * id together when the screen finishes.
         */
        data class Finish(val isUserDelete: Boolean, val message: String, val userId: String): Effect()
        object Hide: Effect()
        object Done: Effect()
        object Close: Effect()
        object Back: Effect()
        object Reset: Effect()
        object Refresh: Effect()
        object Retry: Effect()
        /**
         * Unlike the plain objects above, it is declared as a data object, so its generated
         * toString prints just its name.
         */
        data object SendChangeFamilySerialNumber: Effect()
    }

    sealed class Reduce : FamilyManagementEditMutate() {
        /**
         * Carries the same eleven leading fields as State plus the SSN, but not the policy,
         * position, edit-flag or expansion fields, which keep whatever values they already had.
         */
        data class OnEntryScreen(val id: String, val name: String, val profileUrl: String, val isUser: Boolean,
                                 val type: State.Relation, val birthDate: String, val isAfterSSNRegistration: Boolean,
                                 val gender: State.Gender, val nationalInfo: State.Nationality,
                                 val hasSSN: Boolean, val address: AddressEntity, val ssn: CharArray): Reduce() {
            // The SSN array is compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as OnEntryScreen
                if (id != other.id) return false
                if (name != other.name) return false
                if (profileUrl != other.profileUrl) return false
                if (isUser != other.isUser) return false
                if (type != other.type) return false
                if (birthDate != other.birthDate) return false
                if (isAfterSSNRegistration != other.isAfterSSNRegistration) return false
                if (gender != other.gender) return false
                if (nationalInfo != other.nationalInfo) return false
                if (hasSSN != other.hasSSN) return false
                if (address != other.address) return false
                // The generated data class equals would compare the arrays by reference, so two
                // events holding the same digits in different arrays would be unequal.
                return ssn.contentEquals(other.ssn)
            }

            /**
             * Folds each field in declaration order with the usual 31 multiplier and uses
             * contentHashCode for the SSN, so instances that equals treats as equal also hash
             * equally.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + profileUrl.hashCode()
                result = 31 * result + isUser.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + birthDate.hashCode()
                result = 31 * result + isAfterSSNRegistration.hashCode()
                result = 31 * result + gender.hashCode()
                result = 31 * result + nationalInfo.hashCode()
                result = 31 * result + hasSSN.hashCode()
                result = 31 * result + address.hashCode()
                result = 31 * result + ssn.contentHashCode()
                return result
            }
        }
        /**
         * The position is nullable, matching State.position, which defaults to null.
         */
        data class OnUpdateAddress(val position: PositionEntity.Response?, val address: AddressEntity): Reduce()
        data class OnUpdateProfileUrl(val url: String): Reduce()
        /**
         * Same content-based comparison as OnEntryScreen, applied to its only field.
         */
        data class OnUpdateSSN(val ssn: CharArray): Reduce() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as OnUpdateSSN
                return ssn.contentEquals(other.ssn)
            }

            override fun hashCode(): Int {
                return ssn.contentHashCode()
            }
        }
        data class OnUpdatePolicy(val isAgree: Boolean): Reduce()
        data class OnUpdateNational(val national: State.Nationality): Reduce()
        data class OnUpdateAfterRegisterSSN(val isChecked: Boolean): Reduce()
        data class OnUpdatePolicyState(val isExpanded: Boolean): Reduce()
    }

    /**
     * Every field has a default, so State() is an empty screen: relation NONE, gender MALE,
     * nationality LOCAL, empty address and empty SSN. The isEdit flags are read by the checks
     * below.
     */
    data class State constructor(val id: String = "", val name: String = "", val profileUrl: String = "",
                                 val isUser: Boolean = false, val type: Relation = Relation.NONE,
                                 val birthDate: String = "", val isAfterSSNRegistration: Boolean = false,
                                 val gender: Gender = Gender.MALE, val nationalInfo: Nationality = Nationality.LOCAL,
                                 val hasSSN: Boolean = false, val address: AddressEntity = AddressEntity.EMPTY,
                                 val policyAgree: Boolean = false, val position: PositionEntity.Response? = null,
                                 val isEditAddress: Boolean = false, val isEditProfileUrl: Boolean = false,
                                 val isEditPolicyAgree: Boolean = false, val isEditSSN: Boolean = false,
                                 val isEditNational: Boolean = false, val ssn: CharArray = CharArray(0),
                                 val isPolicyExpanded: Boolean = false) {
        enum class Relation {
            MYSELF, CHILD, THIRD_PARTY, SENIOR, NONE
        }
        enum class Gender(val enValue: String) {
            MALE("M"), FEMALE("F")
        }
        enum class Nationality(val value: Int, val krValue: String) {
            LOCAL(0, "내국인"), FOREIGNER(1, "외국인")
        }
        /**
         * The checks run in order, so the first match wins. Example: isUser=false, type=CHILD,
         * gender=FEMALE and an empty URL fail the first three checks and return
         * profileChildFemale. Type NONE returns the default even when a URL is set. MYSELF or
         * THIRD_PARTY with an empty URL, when not the user, returns null.
         */
        fun getErrorResId(): Int? {
            return when {
                isUser && profileUrl.isEmpty() -> R.drawable.profileDefault
                type == Relation.NONE -> R.drawable.profileDefault
                profileUrl.isEmpty() && gender == Gender.MALE && type == Relation.CHILD -> R.drawable.profileChildMale
                profileUrl.isEmpty() && gender == Gender.FEMALE && type == Relation.CHILD -> R.drawable.profileChildFemale
                profileUrl.isEmpty() && gender == Gender.MALE && type == Relation.SENIOR -> R.drawable.profileSeniorMale
                profileUrl.isEmpty() && gender == Gender.FEMALE && type == Relation.SENIOR -> R.drawable.profileSeniorFemale
                else -> null
            }
        }
        // The profile URL, or a drawable resource id when no URL is set
        fun getProfileOrDefault() = profileUrl.ifEmpty { getErrorResId() }

        /**
         * The message is empty unless both isEditSSN and isEditPolicyAgree are set. With both set,
         * no SSN with agreement gives the first message, an SSN without agreement gives the
         * second, and no SSN without agreement reaches the third. An SSN with agreement matches no
         * branch and also gives an empty message.
         */
        fun getValidationMessage(): String {
            var message = ""
            if (isEditSSN && isEditPolicyAgree) {
                when {
                    !hasSSN && policyAgree -> message = "주민등록번호를 입력해주세요"
                    hasSSN && !policyAgree -> message = "필수약관에 동의해주세요."
                    !hasSSN -> message = "모든 항목을 입력해주세요."
                }
            }
            return message
        }
        fun isInputIncomplete(): Boolean {
            // This reads the ssn array, not hasSSN. Example: both edit flags set, ssn empty and
            // isAfterSSNRegistration false make every term false, so it returns false. Add a
            // non-empty ssn and policyAgree=true and it returns true.
            return isAfterSSNRegistration || !isEditSSN || !isEditPolicyAgree || (ssn.isNotEmpty() && policyAgree)
        }
        /**
         * isEditPolicyAgree is not counted here.
         */
        fun isAnyEditing() = isEditAddress || isEditSSN || isEditProfileUrl || isEditNational
        /**
         * With an empty SSN the result is just isAfterSSNRegistration. Otherwise it is true unless
         * both isEditSSN and isEditPolicyAgree are set.
         */
        fun isSsnFlowPending(): Boolean = if (ssn.isEmpty()) isAfterSSNRegistration else !isEditSSN || !isEditPolicyAgree

        // The SSN array is compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as State
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (id != other.id) return false
            if (name != other.name) return false
            if (profileUrl != other.profileUrl) return false
            if (isUser != other.isUser) return false
            if (type != other.type) return false
            if (birthDate != other.birthDate) return false
            if (isAfterSSNRegistration != other.isAfterSSNRegistration) return false
            if (gender != other.gender) return false
            if (nationalInfo != other.nationalInfo) return false
            if (hasSSN != other.hasSSN) return false
            if (address != other.address) return false
            if (policyAgree != other.policyAgree) return false
            if (position != other.position) return false
            if (isEditAddress != other.isEditAddress) return false
            if (isEditProfileUrl != other.isEditProfileUrl) return false
            if (isEditPolicyAgree != other.isEditPolicyAgree) return false
            if (isEditSSN != other.isEditSSN) return false
            if (isEditNational != other.isEditNational) return false
            // Content comparison of the SSN, for the same reason as in OnEntryScreen.
            if (!ssn.contentEquals(other.ssn)) return false
            // isPolicyExpanded is compared last, so two states that differ only in whether the
            // policy text is expanded are still unequal.
            return isPolicyExpanded == other.isPolicyExpanded
        }

        /**
         * Must stay in step with equals: any field added to one of them has to be added to the
         * other.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + profileUrl.hashCode()
            result = 31 * result + isUser.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + birthDate.hashCode()
            result = 31 * result + isAfterSSNRegistration.hashCode()
            result = 31 * result + gender.hashCode()
            result = 31 * result + nationalInfo.hashCode()
            result = 31 * result + hasSSN.hashCode()
            result = 31 * result + address.hashCode()
            result = 31 * result + policyAgree.hashCode()
            // A null position contributes 0, so a State with no position hashes consistently.
            result = 31 * result + (position?.hashCode() ?: 0)
            result = 31 * result + isEditAddress.hashCode()
            result = 31 * result + isEditProfileUrl.hashCode()
            result = 31 * result + isEditPolicyAgree.hashCode()
            result = 31 * result + isEditSSN.hashCode()
            result = 31 * result + isEditNational.hashCode()
            // contentHashCode keeps equal SSN contents hashing the same, matching the
            // contentEquals check in equals.
            result = 31 * result + ssn.contentHashCode()
            result = 31 * result + isPolicyExpanded.hashCode()
            return result
        }
    }
}
