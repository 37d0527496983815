/*
 * Holds the state of a seven-slot number pad and changes it only through events from the
 * CodeInputHandler. Each public method wraps one PadAction and passes it to dispatch. dispatch
 * collects the handler's InputEvent flow in viewModelScope and folds each event into mutableState
 * through reduce. The UI reads state, which exposes the same data as read-only.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.childcare.sync.CodeInputHandler
import app.family.register.InputEvent
import app.family.register.State as SsnBackNumberState
import app.relation.action.PadAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CodeInputViewModel(
    private val mutateHandler: CodeInputHandler,
) : ViewModel() {

    /**
     * Starts from a default SsnBackNumberState, and every later value comes from reduce.
     */
    private val mutableState = MutableStateFlow(SsnBackNumberState())
    val state: StateFlow<SsnBackNumberState> = mutableState.asStateFlow()

    /**
     * Each call starts its own collection, so several actions can run at once. All of them stop
     * when viewModelScope is cancelled as the ViewModel is cleared.
     */
    private fun dispatch(action: PadAction) {
        mutateHandler.handle(action).onEach { message ->
            mutableState.update { current -> reduce(current, message) }
        }.launchIn(viewModelScope)
    }

    private fun reduce(current: SsnBackNumberState, message: InputEvent): SsnBackNumberState {
        // The pad always has seven slots. ShufflePadItems and ClearInputNumbers refill every slot
        // with initValue, and clearing also hides the number.
        return when (message) {
            is InputEvent.UpdateNumber -> {
                val insertedDigit = message.number
                // The slots are read from the published state.
                val numbers = state.value.number.toMutableList()
                // Cases are tried in order. A pad with every slot a digit ignores all input, and a
                // character that is neither a digit nor an accepted control character leaves the
                // state as it is.
                when {
                    numbers.all { it.isDigit() } -> current
                    // Example: slots ['1','2',0,0,0,0,0] with '3' become ['1','2','3',0,0,0,0].
                    insertedDigit.isDigit() -> {
                        // A digit goes into the first '\u0000' slot.
                        numbers[numbers.indexOfFirst { it == '\u0000' }] = insertedDigit
                        current.copy(number = numbers.toCharArray())
                    }
                    insertedDigit.isISOControl() && !numbers.all { it.isISOControl() } -> {
                        // A control character replaces the last digit.
                        numbers[numbers.indexOfLast { it.isDigit() }] = insertedDigit
                        current.copy(number = numbers.toCharArray())
                    }
                    else -> current
                }
            }
            is InputEvent.ShufflePadItems -> current.copy(
                number = CharArray(7) { message.initValue }
            )
            is InputEvent.UpdatePadItem -> current.copy(
                padItem = message.padItem
            )
            is InputEvent.UpdateVisibleShowNumber -> current.copy(
                showNumber = message.visible
            )
            is InputEvent.ClearInputNumbers -> current.copy(
                showNumber = false,
                number = CharArray(7) { message.initValue }
            )
        }
    }

    internal fun addItem(item: SsnBackNumberState.PadAction) {
        dispatch(PadAction.OnClickPadItem(item))
    }

    internal fun setEnabled(visible: Boolean) {
        dispatch(PadAction.OnClickShowButton(visible))
    }

    /**
     * Sends OnDestroyScreen to the handler.
     */
    internal fun onDelete() {
        dispatch(PadAction.OnDestroyScreen)
    }

    /**
     * Sends OnEntryScreen to the handler.
     */
    internal fun onClear() {
        dispatch(PadAction.OnEntryScreen)
    }

    companion object
}
