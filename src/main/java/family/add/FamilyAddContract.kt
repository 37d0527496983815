/*
 * Defines the state, events and effects for a screen that adds family members. State holds a list
 * of per-member forms, two consent flags with matching expand flags, a loading flag and three
 * dialog states, and canSubmit combines each form's validation with the consent flags to decide
 * whether submission is allowed. Each event carries one value that matches a State field, and Init
 * carries the add type. SSN back digits are stored as CharArray, so the classes holding them
 * override equals and hashCode to compare array contents rather than references.
 */
package family.add

import family.FamilyManagementEditMutate as FamilyEditMutate
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.shared.model.kids.Gender

interface FamilyAddContract {
    data class State(
        val type: FamilyAddType = FamilyAddType.FamilyManagement,
        val forms: List<FamilyForm> = listOf(FamilyForm()),
        val isAgreeProxyReception: Boolean = false,
        val isExpandProxyReception: Boolean = false,
        val isAgreeCollectSsn: Boolean = false,
        val isExpandCollectSsn: Boolean = false,
        val isLoading: Boolean = false,
        val fenneViaDialogState: SecurityDialogState = SecurityDialogState.EMPTY,
        val nationalInfoDialogState: DialogState = DialogState.EMPTY,
        val messageDialogState: MessageDialogState = MessageDialogState.EMPTY,
    ) {

        /**
         * Fails fast if any form is not valid. Otherwise proxy-reception consent is always
         * required, but SSN-collection consent is required only when some form still has
         * isSsnBackNumberAfterRegister false. Example: two valid forms, proxy agreed, SSN consent
         * off and both forms flagged true gives true; flip one form's flag to false and it gives
         * false. With an empty forms list, all returns true, so only the consent flags decide.
         */
        fun canSubmit(): Boolean {
            val allFormsValid = forms.all { it.isValid }
            if (allFormsValid.not()) return false

            val agreed = isAgreeProxyReception && (isAgreeCollectSsn || hasSsnBackNumberUnregistered().not())
            return agreed
        }

        /**
         * True if at least one form has isSsnBackNumberAfterRegister false; an empty list gives
         * false.
         */
        fun hasSsnBackNumberUnregistered() = forms.any { it.isSsnBackNumberAfterRegister.not() }


        data class DialogState(
            val index: Int, val visible: Boolean,
        ) {
            companion object {
                val EMPTY = DialogState(0, false)
            }
        }

        /**
         * padNumbers is the list of digits offered by the dialog's pad; EMPTY lists 0 through 9 in
         * ascending order.
         */
        data class SecurityDialogState(
            val index: Int,
            val visible: Boolean,
            val ssnBackNumber: CharArray,
            val isSecurityVisible: Boolean,
            val padNumbers: List<Int>,
        ) {
            /**
             * A data class would compare the CharArray by reference, so this override uses
             * contentEquals, making two states with the same digits equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SecurityDialogState

                if (index != other.index) return false
                if (visible != other.visible) return false
                if (!ssnBackNumber.contentEquals(other.ssnBackNumber)) return false
                if (isSecurityVisible != other.isSecurityVisible) return false
                if (padNumbers != other.padNumbers) return false

                return true
            }

            /**
             * Uses contentHashCode for the array so the hash stays consistent with the
             * content-based equals.
             */
            override fun hashCode(): Int {
                var result = index
                result = 31 * result + visible.hashCode()
                result = 31 * result + ssnBackNumber.contentHashCode()
                result = 31 * result + isSecurityVisible.hashCode()
                result = 31 * result + padNumbers.hashCode()
                return result
            }

            companion object {
                // Seven unentered SSN back digits, shown as '_'
                val DEFAULT_SSN_BACK_NUMBER = CharArray(7) { '_' }
                val EMPTY = SecurityDialogState(
                    index = 0,
                    visible = false,
                    ssnBackNumber = DEFAULT_SSN_BACK_NUMBER,
                    padNumbers = (0..9).toList(),
                    isSecurityVisible = false,
                )
            }
        }

        data class MessageDialogState(
            val message: String,
            val visible: Boolean,
        ) {
            companion object {
                val EMPTY = MessageDialogState(
                    message = "",
                    visible = false,
                )
            }
        }

        /**
         * Every validation field starts at Init, which is neither Valid nor Invalid, so a fresh
         * form is not valid.
         */
        data class FamilyForm(
            val name: String = "",
            val birthdate: String = "",
            val ssnBackNumber: CharArray = SecurityDialogState.DEFAULT_SSN_BACK_NUMBER,
            val isSsnBackNumberAfterRegister: Boolean = false,
            val gender: Gender? = null,
            val nationalInfo: FamilyEditMutate.State.Nationality = FamilyEditMutate.State.Nationality.LOCAL,

            val nameValidation: ValidationState = ValidationState.Init,
            val birthdateValidation: ValidationState = ValidationState.Init,
            val ssnValidation: ValidationState = ValidationState.Init,
            val genderValidation: ValidationState = ValidationState.Init,
            ) {

            /**
             * Complete once no '_' placeholder remains; the default of seven '_' gives false,
             * while "1234567" gives true.
             */
            val isSsnBackNumberComplete: Boolean get() = ssnBackNumber.any { it == '_' }.not()

            // Two-digit birth year followed by the SSN back digits
            val yearChars: CharArray get() = birthYear.toCharArray() + ssnBackNumber

            /**
             * Takes the first two characters of birthdate only after birthdate validation is
             * Valid, otherwise empty. Example: a Valid "900101" gives "90", so yearChars holds
             * nine characters; an unvalidated birthdate leaves yearChars with just the seven SSN
             * characters.
             */
            val birthYear: String
                get() = if (birthdateValidation == ValidationState.Valid) birthdate.take(2) else ""

            /**
             * Name and birthdate must both be Valid, but either SSN or gender being Valid is
             * enough, so a form with an Invalid SSN still passes when gender is Valid.
             */
            val isValid: Boolean
                get() = nameValidation == ValidationState.Valid &&
                        birthdateValidation == ValidationState.Valid &&
                        (ssnValidation == ValidationState.Valid
                                || genderValidation == ValidationState.Valid)

            /**
             * Compares ssnBackNumber by content for the same reason as SecurityDialogState; every
             * other field uses normal equality.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as FamilyForm

                if (name != other.name) return false
                if (birthdate != other.birthdate) return false
                if (!ssnBackNumber.contentEquals(other.ssnBackNumber)) return false
                if (isSsnBackNumberAfterRegister != other.isSsnBackNumberAfterRegister) return false
                if (gender != other.gender) return false
                if (nationalInfo != other.nationalInfo) return false
                if (nameValidation != other.nameValidation) return false
                if (birthdateValidation != other.birthdateValidation) return false
                if (ssnValidation != other.ssnValidation) return false
                if (genderValidation != other.genderValidation) return false

                return true
            }

            /**
             * A null gender contributes 0 to the hash; the array is hashed by content to match
             * equals.
             */
            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + birthdate.hashCode()
                result = 31 * result + ssnBackNumber.contentHashCode()
                result = 31 * result + isSsnBackNumberAfterRegister.hashCode()
                result = 31 * result + (gender?.hashCode() ?: 0)
                result = 31 * result + nationalInfo.hashCode()
                result = 31 * result + nameValidation.hashCode()
                result = 31 * result + birthdateValidation.hashCode()
                result = 31 * result + ssnValidation.hashCode()
                result = 31 * result + genderValidation.hashCode()
                return result
            }


            /**
             * Only Valid passes the checks in isValid, so Init and Invalid are both treated as not
             * valid there.
             */
            sealed class ValidationState {
                data object Init : ValidationState()
                data object Invalid : ValidationState()
                data object Valid : ValidationState()
            }
        }
    }

    /**
     * FetchForms carries the whole replacement list rather than a single form, and each flag event
     * carries one boolean.
     */
    sealed interface FamilyAddEvent : FamilyAddContract {
        data class FetchMessageDialogState(val dialogState: State.MessageDialogState) : FamilyAddEvent
        data class FetchFenneViaDialogState(val dialogState: State.SecurityDialogState) :
            FamilyAddEvent

        data class FetchNationalInfoDialogState(val dialogState: State.DialogState) :
            FamilyAddEvent

        data class FetchAgreeCollectSsn(
            val isAgree: Boolean,
        ) : FamilyAddEvent

        data class FetchAgreeProxyReception(
            val isAgree: Boolean,
        ) : FamilyAddEvent

        data class FetchForms(val forms: List<State.FamilyForm>) : FamilyAddEvent

        data class FetchLoading(
            val visible: Boolean,
        ) : FamilyAddEvent

        data class FetchCollectSsnExpand(val expand: Boolean) : FamilyAddEvent
        data class FetchProxyReceptionExpand(val expand: Boolean) : FamilyAddEvent
        data class Init(val type: FamilyAddType) : FamilyAddEvent
    }

    /**
     * None of these outputs is held in State; they describe actions such as showing a snackbar,
     * finishing, navigating or scrolling.
     */
    sealed interface FamilyAddEffect : FamilyAddContract {

        data class ShowSnackBar(
            val message: String,
        ) : FamilyAddEffect


        data object Finish : FamilyAddEffect
        data object FinishWithResult : FamilyAddEffect
        data object NaviToMain : FamilyAddEffect
        data object NaviToSurvey : FamilyAddEffect
        data class ScrollToPosition(val position: Int) : FamilyAddEffect
    }
}
