/*
 * A sealed set of screen actions; only OnStatusChanged carries a value, the new status as a raw
 * String.
 */
package app.relation.action

/**
 * 영유아 검진 관계 신청 내역 화면 Action
 */
sealed interface InfantCheckUpAction {

    data object OnLoad : InfantCheckUpAction

    data class OnStatusChanged(val status: String) : InfantCheckUpAction

    data object OnStart : InfantCheckUpAction

    data object OnSubmit : InfantCheckUpAction

    data object OnCancel : InfantCheckUpAction

    data object OnRefresh : InfantCheckUpAction
}
