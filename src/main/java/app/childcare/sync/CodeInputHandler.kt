package app.childcare.sync

import app.family.register.InputEvent
import app.family.register.State as SsnBackNumberState
import app.relation.action.PadAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The resident number back-number pad's handler (CodeInputViewModel): the ten digits in a shuffled
 * order with shuffle and back keys around the last one, as the document password pad lays them out.
 * Empty slots hold '\u0000'; a control character removes the last digit.
 */
class CodeInputHandler {

    private fun buildKeypad(): List<SsnBackNumberState.PadAction> =
        (0..9).shuffled().map<Int, SsnBackNumberState.PadAction> { SsnBackNumberState.PadAction.Number(it) }
            .toMutableList()
            .apply {
                add(9, SsnBackNumberState.PadAction.Shuffle)
                add(11, SsnBackNumberState.PadAction.Back)
            }

    fun handle(action: PadAction): Flow<InputEvent> = flow {
        when (action) {
            is PadAction.OnEntryScreen -> {
                emit(InputEvent.ClearInputNumbers(EMPTY))
                emit(InputEvent.UpdatePadItem(buildKeypad()))
            }

            is PadAction.OnDestroyScreen -> emit(InputEvent.ClearInputNumbers(EMPTY))

            is PadAction.OnClickShowButton -> emit(InputEvent.UpdateVisibleShowNumber(action.visible))

            is PadAction.OnClickPadItem -> when (val item = action.item) {
                is SsnBackNumberState.PadAction.Number -> emit(InputEvent.UpdateNumber(item.value.digitToChar()))
                is SsnBackNumberState.PadAction.Back -> emit(InputEvent.UpdateNumber(EMPTY))
                is SsnBackNumberState.PadAction.Shuffle -> {
                    emit(InputEvent.ShufflePadItems(EMPTY))
                    emit(InputEvent.UpdatePadItem(buildKeypad()))
                }
            }
        }
    }

    companion object {
        private const val EMPTY = '\u0000'
    }
}
