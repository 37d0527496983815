/*
 * Groups screen actions into navigation and profile-update subtypes; because they are sealed, each
 * group can be matched exhaustively with when.
 */
package app.family.register

import app.immunization.ImmunizationStep
import app.immunization.SyncState

sealed interface ScreenAction{
    sealed interface NavigationAction : ScreenAction {
        data object NavigateToBack: NavigationAction
        data object NavigateToMyPage: NavigationAction
        data class NavigateToRelateInfant(val type: ImmunizationStep, val flow: SyncState): NavigationAction
        data class NavigateToVaccinateHistory(val type: ImmunizationStep): NavigationAction
    }

    sealed interface ProfileUpdateAction: ScreenAction {
        data class UpdateName(val name: String): ProfileUpdateAction
        data class UpdateGender(val gender: String): ProfileUpdateAction
    }

    /**
     * Nested here but does not implement ScreenAction, so it cannot be sent as an action.
     */
    data class InfantState(
        val infantName: String = "",
        val gender: String = ""
    )
}
