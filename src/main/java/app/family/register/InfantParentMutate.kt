/*
 * Holds the screen model for a form that collects a name, birth date and seven social-number
 * characters, lists kids and shows a number of separate dialogs. State is one immutable snapshot
 * of everything the screen shows. Reduce subtypes carry new values for parts of that snapshot, and
 * Effect subtypes carry one-time actions such as navigation, clearing focus or a snackbar. Reduce
 * and Effect both extend InfantParentMutate, so one handler can accept either as a single type and
 * branch on the sealed subtypes.
 */
package app.family.register

import app.immunization.ImmunizationStep
import app.immunization.SyncState

/**
 * The common supertype lets a when over an InfantParentMutate value check the Reduce and Effect
 * subtypes exhaustively, because both hierarchies are sealed.
 */
interface InfantParentMutate {

    /**
     * Every field has a default, so State() is a valid empty screen and changes are made with
     * copy. socialNumber defaults to an array of seven characters, one per entry slot.
     */
    data class State(
        val title: String = "",
        val information: String = "",
        val ctaText: String = "",
        val name: String = "",
        val birthDate: String = "",
        val showBackNumberPad: Boolean = false,
        val notice: Notice = Notice(),
        val kidsDialog: KidsDialog = KidsDialog(),
        val kids: List<Kids> = emptyList(),
        val socialNumber: CharArray = CharArray(7),

        val showSolledorDialog: Dialog = Dialog(),
        val expiredSolledorTokenDialog: Dialog = Dialog(),
        val infantApplicationErrorDialog: Dialog = Dialog(),
        val relationApplicationSuccessDialog: Dialog = Dialog(),
        val relationApplicationNotRegisterDialog: Dialog = Dialog(),
        val notRegisterSocialSecurityDialog: Dialog = Dialog(),
        val governmentErrorDialog: Dialog = Dialog(),
        val showDialog: Dialog = Dialog(),

        val showLoading: Boolean = false
    ) {
        // socialNumber is an array, so it is compared and hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes also rejects null, because other?.javaClass is then null
            // and never equals this class.
            if (javaClass != other?.javaClass) return false
            // The cast cannot fail after the class check above; it only gives smart-cast access to
            // other's fields.
            other as State
            if (title != other.title) return false
            if (information != other.information) return false
            if (ctaText != other.ctaText) return false
            if (name != other.name) return false
            if (birthDate != other.birthDate) return false
            if (showBackNumberPad != other.showBackNumberPad) return false
            if (kids != other.kids) return false
            if (notice != other.notice) return false
            if (kidsDialog != other.kidsDialog) return false
            // Without contentEquals, two snapshots holding separately built arrays with the same
            // seven characters would compare unequal, because arrays use identity equality.
            if (!socialNumber.contentEquals(other.socialNumber)) return false
            if (showSolledorDialog != other.showSolledorDialog) return false
            if (expiredSolledorTokenDialog != other.expiredSolledorTokenDialog) return false
            if (infantApplicationErrorDialog != other.infantApplicationErrorDialog) return false
            if (relationApplicationSuccessDialog != other.relationApplicationSuccessDialog) return false
            if (relationApplicationNotRegisterDialog != other.relationApplicationNotRegisterDialog) return false
            if (notRegisterSocialSecurityDialog != other.notRegisterSocialSecurityDialog) return false
            if (governmentErrorDialog != other.governmentErrorDialog) return false
            if (showDialog != other.showDialog) return false
            return showLoading == other.showLoading
        }

        /**
         * This must stay consistent with equals: any field added to one must be added to the
         * other, or equal States could hash differently.
         */
        override fun hashCode(): Int {
            // Each step computes result = 31 * result + fieldHash. Int overflow wraps silently,
            // which is expected here.
            var result = title.hashCode()
            result = 31 * result + information.hashCode()
            result = 31 * result + ctaText.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + birthDate.hashCode()
            result = 31 * result + showBackNumberPad.hashCode()
            result = 31 * result + kids.hashCode()
            result = 31 * result + notice.hashCode()
            result = 31 * result + kidsDialog.hashCode()
            // contentHashCode matches the contentEquals check, so equal character content always
            // gives the same hash.
            result = 31 * result + socialNumber.contentHashCode()
            result = 31 * result + showSolledorDialog.hashCode()
            result = 31 * result + expiredSolledorTokenDialog.hashCode()
            result = 31 * result + infantApplicationErrorDialog.hashCode()
            result = 31 * result + relationApplicationSuccessDialog.hashCode()
            result = 31 * result + relationApplicationNotRegisterDialog.hashCode()
            result = 31 * result + notRegisterSocialSecurityDialog.hashCode()
            result = 31 * result + governmentErrorDialog.hashCode()
            result = 31 * result + showDialog.hashCode()
            result = 31 * result + showLoading.hashCode()
            return result
        }

        /**
         * The descriptions list keeps its given order; an empty list is the default.
         */
        data class Notice(
            val visible: Boolean = false,
            val title: String = "",
            val descriptions: List<String> = emptyList(),
        )

        /**
         * All five fields are required, so every Kids entry needs an id, name, birth date, profile
         * URL and gender.
         */
        data class Kids(
            val id: String,
            val name: String,
            val birthDate: String,
            val profileUrl: String,
            val gender: String
        )

        /**
         * This list is separate from State.kids, so the dialog's entries and the screen's list can
         * differ.
         */
        data class KidsDialog(
            val visible: Boolean = false,
            val kids: List<Kids> = emptyList(),
        )

        /**
         * Each dialog field in State is its own Dialog value, so several dialogs can be visible at
         * the same time.
         */
        data class Dialog(
            val title: String = "",
            val message: String = "",
            val visible: Boolean = false
        )
    }

    sealed interface Reduce: InfantParentMutate {
        data class UpdateVisibleBackNumberPad(val visible: Boolean): Reduce
        data class UpdateTitle(val title: String): Reduce
        data class UpdateInformation(val information: String): Reduce
        data class UpdateCtaButtonText(val text: String): Reduce
        data class UpdateName(val name: String): Reduce
        data class UpdateBirthDate(val birthDate: String): Reduce
        data class UpdateNotice(val visible: Boolean, val title: String, val descriptions: List<String>): Reduce
        data class UpdateKidsBottomSheetVisible(val visible: Boolean): Reduce
        /**
         * The list replaces the kids data as a whole; there is no message here for adding or
         * removing a single entry.
         */
        data class UpdateDdocdocKids(val kids: List<State.Kids>): Reduce
        /**
         * The array is held by reference, so changing it after this message is built also changes
         * what the message carries.
         */
        data class UpdateSocialNumbers(val numbers: CharArray): Reduce {
            // numbers is an array, so it is compared and hashed by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as UpdateSocialNumbers
                return numbers.contentEquals(other.numbers)
            }

            override fun hashCode(): Int = numbers.contentHashCode()
        }
        /**
         * Only a single Char is carried, not a position or count.
         */
        data class OnClearSocialNumber(val defaultValue: Char): Reduce
        data class UpdateDialog(val visible: Boolean, val message: String): Reduce
        data class UpdateSolledorErrorDialog(val visible: Boolean, val message: String): Reduce
        data class UpdateExpiredSolledorTokenDialog(val visible: Boolean, val message: String): Reduce
        data class UpdateInfantApplicationErrorDialog(val visible: Boolean, val message: String): Reduce
        /**
         * This is the only dialog message that carries a title.
         */
        data class UpdateRelationSuccessDialog(val visible: Boolean, val title: String, val message: String): Reduce
        /**
         * These three messages take message before visible, the reverse of the four above, so
         * positional arguments must follow each declaration.
         */
        data class UpdateRelationApplicationNotRegisterDialog(val message: String, val visible: Boolean): Reduce
        data class UpdateNotRegisterSocialSecurityDialog(val message: String, val visible: Boolean): Reduce
        data class UpdateGovernmentErrorDialog(val message: String, val visible: Boolean): Reduce
        data class UpdateLoadingVisible(val visible: Boolean): Reduce
    }

    /**
     * Effects describe one-time actions and carry no State fields.
     */
    sealed interface Effect: InfantParentMutate {
        /**
         * data object gives a singleton with readable toString and equality, so repeated sends are
         * equal values.
         */
        data object RequestClearFocus : Effect
        data class NaviToNorlaVex(val type: ImmunizationStep) : Effect
        data class NavigateToVaccinateInfantRelationSuccess(
            val infantName: String,
            val gender: String,
            val type: ImmunizationStep,
            val flow: SyncState
        ): Effect
        /**
         * Items are passed as API response entries without being mapped into State.Kids.
         */
        data class NavigateToInfantCheckUpApplicationRecord(
            val items: List<certification2.InfantApiResponse.InfantRelationResponse.Output.Result.Infant>,
            val type: ImmunizationStep,
            val flow: SyncState
        ): Effect
        data class ShowSnackBar(val message: String): Effect
        data object NavigateToMyPage: Effect
        /**
         * Both navigation objects carry no data, so the receiver decides the destination.
         */
        data object NavigateToBack: Effect
    }
}
