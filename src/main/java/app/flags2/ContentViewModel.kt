/*
 * Drives a screen's State from the ChildScheduleSync handler. Each public method becomes one
 * ContentEvent, and dispatch collects the handler's result flow in viewModelScope and sorts each
 * result by type. reduce folds Update results into mutableState, while Navigation results are
 * emitted once on effectsFlow for the UI to act on. Two methods read the current state and send
 * part of it back with their event.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.childcare.sync.ChildScheduleSync
import app.family.register.FamilyRegisterContract.Navigation
import app.family.register.FamilyRegisterContract.State
import app.family.register.FamilyRegisterContract.Update
import app.relation.action.ContentEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ContentViewModel(
    private val mutateHandler: ChildScheduleSync,
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * This flow has no replay or buffer, so emit suspends until every current collector takes the
     * value. A Navigation emitted while nothing is collecting is lost.
     */
    private val _effects = MutableSharedFlow<Navigation>()
    val effectsFlow: SharedFlow<Navigation> = _effects.asSharedFlow()

    /**
     * Results that are neither Update nor Navigation match no branch of the when and are dropped.
     */
    private fun dispatch(action: ContentEvent) {
        mutateHandler.actionFlow(action).onEach { result ->
            when (result) {
                is Update -> {
                    mutableState.update { current -> reduce(current, result) }
                }
                is Navigation -> {
                    _effects.emit(result)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each case copies one field. The error dialog case copies the nested dialog state, so its
     * other fields keep their values.
     */
    private fun reduce(current: State, action: Update): State {
        return when (action) {
            is Update.UpdateItems -> current.copy(
                children = action.items
            )
            is Update.UpdateVisibleFamilyRegisterDialog -> current.copy(
                showFamilyRegister = action.visible
            )
            is Update.UpdateVisibleLoading -> current.copy(
                showLoading = action.visible
            )
            is Update.UpdateNewKids  -> current.copy(
                newKids = action.newKids
            )
            is Update.UpdateTitle -> current.copy(
                title = action.title
            )
            is Update.UpdateRegisterFamilyErrorDialog -> current.copy(
                familyRegisterErrorDialog = current.familyRegisterErrorDialog.copy(
                    visible = action.visible,
                    title = action.title,
                )
            )
        }

    }

    internal fun onStart() {
        dispatch(ContentEvent.OpenScreenAction)
    }

    internal fun onSave() {
        dispatch(ContentEvent.RequestCheckAction)
    }

    internal fun onSubmit() {
        dispatch(ContentEvent.DismissAction)
    }

    internal fun onCancel() {
        dispatch(ContentEvent.RetryAction)
    }

    internal fun onRefresh() {
        dispatch(ContentEvent.SubmitMembersAction)
    }

    internal fun onCopyHeader() {
        // Sends the newKids value as it stands at the moment of the call, not any later update.
        dispatch(ContentEvent.ConfirmResultAction(state.value.newKids))
    }

    internal fun onCopyLink() {
        // Sends the children list as it stands at the moment of the call.
        dispatch(ContentEvent.MembersSelectedAction(state.value.children))
    }
}
