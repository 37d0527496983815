/*
 * Turns user-reception actions into events, folds them into a ReceptionUserState and emits side
 * effects for the screen. dispatch maps each ReceiptUserAction to one or two events. For the user
 * list it uses UserManager's cached user or, when none is set, fetches through GetUserUseCase,
 * building list items with QrFamilyListBuilder. Events go into stateChannel. The scan in
 * stateFlowSource applies ReceiptReducer, then asks ReceptionReducer for a ReceptionEffect from
 * the new state and pushes it to effectFlow.
 */
package app.reception.user2

import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.receipt.state.ReceiptEvent as ReceptionUserEvent
import app.receipt.state.ReceiptReducer
import app.receipt.state.ReceiptUserAction
import app.receipt.state.ReceiptUserAction.OnActivityResultInputSsn
import app.receipt.state.ReceiptUserAction.BackPressed
import app.receipt.state.ReceiptUserAction.OnClickUserItem
import app.receipt.state.ReceiptUserAction.Dismiss
import app.receipt.state.ReceiptUserAction.OnUpdateFamilyType
import app.receipt.state.ReceiptUserAction.Initialize
import app.receipt.state.ReceiptUserAction.Refresh
import app.receipt.state.ReceiptUserAction.Submit
import app.receipt.state.ReceptionEffect
import app.receipt.state.ReceptionReducer
import app.receipt.state.ReceptionUserState
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

class UserReceptionViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val userWrapper: QrFamilyListBuilder
) : MessageViewModel() {
    /**
     * reducer folds events into state. eventHandler does not touch state: its reduce result is
     * sent out as a ReceptionEffect.
     */
    private val reducer = ReceiptReducer()
    private val eventHandler = ReceptionReducer()
    /**
     * No replay or buffer: emit suspends until every current subscriber (the scan below) takes
     * the event, and an event sent with no subscriber is lost.
     */
    private val stateChannel = MutableSharedFlow<ReceptionUserEvent>()
    /**
     * Folds each event through reducer, starting from an empty ReceptionUserState; Eagerly starts
     * collecting at construction, so value updates before any UI subscribes. Each event's effect
     * is computed by eventHandler from the state that already includes that event.
     */
    val stateFlowSource =
        stateChannel.scan(initial = ReceptionUserState()) { state, event ->
            reduceState(state, event).also { effectChannel.emit(eventHandler.reduce(it, event)) }
        }
            .stateIn(viewModelScope, started = SharingStarted.Eagerly, ReceptionUserState())

    /**
     * Declared after stateFlowSource but read only inside the scan lambda, which runs on the first
     * dispatched event, after construction has finished. With no replay or buffer, an effect sent
     * while nothing collects effectFlow is lost, and emit holds the scan until collectors take the
     * effect.
     */
    private val effectChannel = MutableSharedFlow<ReceptionEffect>()
    val effectFlow = effectChannel.asSharedFlow()

    private fun reduceState(
        state: ReceptionUserState,
        event: ReceptionUserEvent
    ): ReceptionUserState = reducer.reduce(state, event)

    /**
     * Each call launches its own coroutine in viewModelScope, so a slow user fetch does not block
     * later actions, and events from overlapping calls may interleave.
     */
    fun dispatch(action: ReceiptUserAction) {
        viewModelScope.launch {
            when (action) {
                is Initialize -> {
                    // A cached user skips the network entirely and goes straight to
                    // OnSuccessUserData.
                    val currentUser = UserManager.user
                    if (currentUser != null) {
                        val list = userWrapper.buildUserItems(currentUser)
                        stateChannel.emit(ReceptionUserEvent.OnSuccessUserData(list))
                    } else {
                        // onStart emits Clear before the first value, and Loading emits Clear
                        // again. An exception thrown upstream becomes Retry, and collection then
                        // ends.
                        getUserUseCase.invoke()
                            .onStart { stateChannel.emit(ReceptionUserEvent.Clear) }
                            .catch { stateChannel.emit(ReceptionUserEvent.Retry) }.collect {
                                when (it) {
                                    is UiState.Loading -> {
                                        stateChannel.emit(ReceptionUserEvent.Clear)
                                    }

                                    is UiState.Success -> {
                                        val data = it.data as UserEntity.Response
                                        val list = userWrapper.buildEntityItems(data)
                                        stateChannel.emit(ReceptionUserEvent.OnSuccessUserData(list))
                                    }

                                    is UiState.Error -> {
                                        // A null from toError sends a timeout event carrying the
                                        // error message into the reducer. A non-null result leaves
                                        // state untouched and reports through showError instead.
                                        val throwable = ErrorHandler.run { it.error.toError() }
                                        if (throwable == null) {
                                            stateChannel.emit(ReceptionUserEvent.OnTimeoutErrorApi(it.error.message))
                                        } else {
                                            showError(it.error)
                                        }
                                    }

                                    else -> Unit
                                }
                            }
                    }
                }

                is Refresh -> {
                    // Repeats the Initialize branch step for step, so a change to one branch
                    // should be mirrored in the other.
                    val currentUser = UserManager.user
                    if (currentUser != null) {
                        val list = userWrapper.buildUserItems(currentUser)
                        stateChannel.emit(ReceptionUserEvent.OnSuccessUserData(list))
                    } else {
                        getUserUseCase.invoke()
                            .onStart { stateChannel.emit(ReceptionUserEvent.Clear) }
                            .catch { stateChannel.emit(ReceptionUserEvent.Retry) }.collect {
                                when (it) {
                                    is UiState.Loading -> {
                                        stateChannel.emit(ReceptionUserEvent.Clear)
                                    }

                                    is UiState.Success -> {
                                        val data = it.data as UserEntity.Response
                                        val list = userWrapper.buildEntityItems(data)
                                        stateChannel.emit(ReceptionUserEvent.OnSuccessUserData(list))
                                    }

                                    is UiState.Error -> {
                                        val throwable = ErrorHandler.run { it.error.toError() }
                                        if (throwable == null) {
                                            stateChannel.emit(ReceptionUserEvent.OnTimeoutErrorApi(it.error.message))
                                        } else {
                                            showError(it.error)
                                        }
                                    }

                                    else -> Unit
                                }
                            }
                    }
                }

                is OnUpdateFamilyType -> {
                    // Destructures the first component of the action as the family-type data.
                    val (data) = action
                    // Both events are emitted in order from one coroutine, so UpdateFamilyType is
                    // folded before Done, and each produces its own effect.
                    stateChannel.emit(ReceptionUserEvent.UpdateFamilyType(data))
                    stateChannel.emit(ReceptionUserEvent.Done)
                }

                is OnActivityResultInputSsn -> {
                    // The same list feeds both events: UpdateUserData first, then OnChangedSsn.
                    val (userList) = action
                    stateChannel.emit(ReceptionUserEvent.UpdateUserData(userList))
                    stateChannel.emit(ReceptionUserEvent.OnChangedSsn(userList))
                }

                is Submit -> {
                    // Submit is sent to the reducer as the Cancel event; what that means is
                    // decided by ReceiptReducer and ReceptionReducer.
                    stateChannel.emit(ReceptionUserEvent.Cancel)
                }

                is BackPressed -> {
                    stateChannel.emit(ReceptionUserEvent.Start)
                }

                is OnClickUserItem -> {
                    // Components are taken positionally and passed through unchanged, so their
                    // order must match the action's declaration.
                    val (receptionType, selectedUser, skipTime, didShown) = action
                    stateChannel.emit(
                        ReceptionUserEvent.SelectedUser(
                            receptionType,
                            selectedUser,
                            skipTime,
                            didShown
                        )
                    )
                }

                // Matched without is, so Dismiss is a single object rather than a class.
                Dismiss -> {
                    stateChannel.emit(ReceptionUserEvent.Empty)
                }
            }
        }
    }
}
