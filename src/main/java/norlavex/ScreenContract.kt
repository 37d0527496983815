/*
 * Contract for one screen: a State made of an integer raw resource, a description and six dialog
 * slots, the Navigation destinations the screen can emit, and Effect values that each target one
 * State field. Every State field has a default, so State() alone gives a screen with no dialog
 * shown and empty text.
 */
package norlavex

import app.immunization.ImmunizationStep
import app.immunization.SyncState

interface ScreenContract {
    /**
     * rawResource defaults to 0, and each dialog slot starts as a default Dialog.
     */
    data class State(
        val rawResource: Int = 0,
        val description: String = "",
        val errorDialog: Dialog = Dialog(),
        val showUnknownDialog: Dialog = Dialog(),
        val unauthorizedAccountDialog: Dialog = Dialog(),
        val expiredDialog: Dialog = Dialog(),
        val notRegisterSocialSecurityDialog: Dialog = Dialog(),
        val governmentErrorDialog: Dialog = Dialog()
    ) {
        /**
         * One dialog's title, visibility and message; by default it is hidden, with an empty title
         * and message.
         */
        data class Dialog(
            val title: String = "",
            val visible: Boolean = false,
            val message: String = ""
        )
    }

    sealed interface Navigation : ScreenContract {
        data class NaviToRelationApplicationRecord(
            val items: List<*>,
            val type: ImmunizationStep,
            val flow: SyncState
        ) : Navigation

        data object NaviToMyPage : Navigation

        data object NaviToBack : Navigation

        data class NaviToNorlaVex(val type: ImmunizationStep) : Navigation

        data class NaviToRegisterNationInfant(val type: ImmunizationStep) : Navigation

        /**
         * Sealed, so a when over Vaccination and InfantCheckUp can be exhaustive; both expose
         * targets, results and the step type.
         */
        sealed interface CheckUp : Navigation {
            val targets: List<*>
            /**
             * Nullable here because Vaccination accepts null results, while InfantCheckUp narrows
             * its override to a non-null list.
             */
            val results: List<*>?
            val type: ImmunizationStep

            data class Vaccination(
                override val targets: List<*>,
                override val results: List<*>?,
                override val type: ImmunizationStep
            ) : CheckUp

            data class InfantCheckUp(
                override val targets: List<*>,
                override val results: List<*>,
                override val type: ImmunizationStep
            ) : CheckUp
        }
    }

    /**
     * Every dialog Effect carries only visibility and a message, never a title, so no Effect here
     * sets a Dialog's title.
     */
    sealed interface Effect : ScreenContract {
        data class UpdateRawResource(val rawResource: Int) : Effect
        data class UpdateDescription(val description: String) : Effect
        data class UpdateErrorDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
        data class UpdateUnknownDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
        data class UpdateVisibleUnauthorizedAccountDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
        data class UpdateExpiredDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
        data class UpdateNotRegisterSocialSecurityDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
        data class UpdateGovernmentErrorDialog(
            val visible: Boolean,
            val message: String
        ) : Effect
    }
}
