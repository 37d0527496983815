/*
 * Holds a screen's State and feeds it from InfantCheckUpStore. Each public method sends one
 * InfantCheckUpAction to dispatch, which collects the store's result flow in viewModelScope.
 * Action2 results update state through reduce, and Navigation results are sent once on
 * effectsFlow. The layout follows the other view models in this package, with fields specific to
 * this screen.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.childcare.sync.InfantCheckUpStore
import app.family.register.ChildRegisterContract.Action2
import app.family.register.ChildRegisterContract.Navigation
import app.family.register.ChildRegisterContract.State
import app.relation.action.InfantCheckUpAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class StatusViewModel(
    private val mutateHandler: InfantCheckUpStore,
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * This flow has no replay, so a Navigation emitted while no collector is active is never
     * delivered later.
     */
    private val _effects = MutableSharedFlow<Navigation>()
    val effectsFlow: SharedFlow<Navigation> = _effects.asSharedFlow()

    /**
     * Each call launches its own collection, so repeated calls such as onRefresh run side by side.
     */
    private fun dispatch(action: InfantCheckUpAction) {
        mutateHandler.dispatch(action).onEach { result ->
            when (result) {
                is Action2 -> {
                    mutableState.update { current -> reduce(current, result) }
                }
                is Navigation -> {
                    _effects.emit(result)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The dialog case copies the nested showDialog value. It replaces visible, title and message
     * together and keeps any other field.
     */
    private fun reduce(current: State, action: Action2): State {
        return when (action) {
            is Action2.UpdateChildren -> current.copy(
                children = action.children
            )
            is Action2.UpdateRelationUnidentifiedVisible -> current.copy(
                showRelationUnidentified = action.visible
            )
            is Action2.UpdateDialogVisible -> current.copy(
                showDialog = current.showDialog.copy(
                    visible = action.visible,
                    title = action.title,
                    message = action.message,
                )
            )
        }
    }

    internal fun onLoad() {
        dispatch(InfantCheckUpAction.OnLoad)
    }

    /**
     * Passes the status string through unchanged, and the store decides what it means.
     */
    internal fun onStatusChanged(status: String) {
        dispatch(InfantCheckUpAction.OnStatusChanged(status))
    }

    internal fun onStart() {
        dispatch(InfantCheckUpAction.OnStart)
    }

    internal fun onSubmit() {
        dispatch(InfantCheckUpAction.OnSubmit)
    }

    internal fun onCancel() {
        dispatch(InfantCheckUpAction.OnCancel)
    }

    internal fun onRefresh() {
        dispatch(InfantCheckUpAction.OnRefresh)
    }
}
