/*
 * Enumerates, as a sealed set, the inputs this screen can receive: lifecycle steps, clicks, a kid
 * change, per-tab visibility changes for register buttons and a refreshed EventHub measurement.
 * Each Changed…Visible event pairs a tab position with a single flag. SelectTab carries the
 * position together with all four flags at once.
 */
package app.kids.growth

import app.core.EventHub

sealed class RegisterEvent {
    object Idle: RegisterEvent()
    object OnCreate: RegisterEvent()
    object OnStart: RegisterEvent()
    /**
     * Unlike the plain objects beside it, a data object gets a generated toString that prints its
     * name; equality works the same for both kinds.
     */
    data object OnResume: RegisterEvent()
    object OnClickRegister: RegisterEvent()
    object OnBack: RegisterEvent()
    data class ChangeKidId(val changedKidId: String): RegisterEvent()
    data class ChangedHeightRegisterButtonVisible(
        val selectedTabPosition: Int,
        val heightRegisterButtonVisible: Boolean
    ): RegisterEvent()
    data class ChangedWeightRegisterButtonVisible(
        val selectedTabPosition: Int,
        val weightRegisterButtonVisible: Boolean
    ): RegisterEvent()
    data class ChangedHeightEmptyRegisterButtonVisible(
        val selectedTabPosition: Int,
        val heightEmptyRegisterButtonVisible: Boolean
    ): RegisterEvent()

    data class ChangedWeightEmptyRegisterButtonVisible(
        val selectedTabPosition: Int,
        val weightEmptyRegisterButtonVisible: Boolean
    ): RegisterEvent()
    data object ClickEmptyRegisterGrowth: RegisterEvent()
    data object BackFromRegisterSuccessDialog: RegisterEvent()
    data class GrowthRefresh(val growth: EventHub.Event.Measurement): RegisterEvent()
    data class SelectTab(
        val selectedTabPosition: Int,
        val heightRegisterButtonVisible: Boolean,
        val weightRegisterButtonVisible: Boolean,
        val heightEmptyRegisterButtonVisible: Boolean,
        val weightEmptyRegisterButtonVisible: Boolean,
    ): RegisterEvent()
}
