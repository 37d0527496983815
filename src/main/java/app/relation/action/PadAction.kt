/*
 * Defines the back-number pad's events: screen entry, teardown, the visibility toggle, and key
 * presses that wrap the register State's pad action.
 */
package app.relation.action

import app.family.register.State as SsnBackNumberState

/**
 * 주민번호 뒷자리 패드 Action
 */
sealed interface PadAction {

    data object OnEntryScreen : PadAction

    data object OnDestroyScreen : PadAction

    data class OnClickShowButton(val visible: Boolean) : PadAction

    data class OnClickPadItem(val item: SsnBackNumberState.PadAction) : PadAction
}
