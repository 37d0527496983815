/*
 * Drives the membership-cancel reason screen. dispatch hands each action and the current state to
 * MembershipCancelProcessor, then folds every RefundEvent it returns into State and forwards any
 * RefundEffect to eventFlow. Whenever reason checks, the etc flag or the etc message change,
 * isButtonEnabled is recalculated from the new values, never from stale ones.
 */
package app.membership.cancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership.cancel.RefundContract.Effect as RefundEffect
import app.membership.cancel.RefundContract.Event as RefundEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ItemListViewModel(
    private val mutateHandler: MembershipCancelProcessor
) : ViewModel() {

    private val mutableState = MutableStateFlow(RefundContract.State())
    val uiState = mutableState.asStateFlow()

    private val events = MutableSharedFlow<RefundEffect>()
    val eventFlow = events.asSharedFlow()

    /**
     * The state passed to the processor is a snapshot taken at dispatch time. Each call starts its
     * own collection, which is cancelled with viewModelScope.
     */
    fun dispatch(action: UnsubscribeEvent){
        mutateHandler.handleAction(action,uiState.value)
            .onEach {
                when(it){
                    is RefundEvent.UpdateReasonList->{
                        // Replaces the reason list and leaves isButtonEnabled as it was.
                        mutableState.update { state ->
                            state.copy(reasonList = it.list)
                        }
                    }
                    is RefundEvent.OnCheckedReasonItem->{
                        // Only the item with a matching id changes; an unknown id leaves the list
                        // as it is but still recalculates the flag. Example: with etc unchecked
                        // and reasons a and b unchecked, checking b enables the button.
                        mutableState.update { state ->
                            val newList = state.reasonList.map { item ->
                                if (item.id == it.id) item.copy(isChecked = it.isChecked)
                                else item
                            }
                            state.copy(
                                reasonList = newList,
                                isButtonEnabled = isButtonEnabled(newList,state.etc)
                            )
                        }
                    }
                    is RefundEvent.UpdateLoadingDialog->{
                        // Changes only the loading flag.
                        mutableState.update { state ->
                            state.copy(isLoading = it.isLoading)
                        }
                    }
                    is RefundEvent.UpdateEtc->{
                        // Only isChecked changes and the typed message is kept, so checking etc
                        // again with earlier text enables the button at once.
                        mutableState.update { state ->
                            val newEtc = state.etc.copy(
                                isChecked = it.isChecked
                            )
                            state.copy(
                                isButtonEnabled = isButtonEnabled(state.reasonList,newEtc),
                                etc = newEtc
                            )
                        }
                    }
                    is RefundEvent.UpdateEtcMessage->{
                        // Both the message and errorMessage come from the event. Only the message
                        // affects the button: with etc checked, a message of "  " is blank and
                        // disables the button even if reasons are checked.
                        mutableState.update { state ->
                            val newEtc = state.etc.copy(
                                message =  it.message,
                                errorMessage = it.errorMessage
                            )
                            state.copy(
                                isButtonEnabled = isButtonEnabled(state.reasonList,newEtc),
                                etc = newEtc
                            )
                        }
                    }
                    is RefundEffect->{
                        // emit suspends until current collectors take the effect, and it is
                        // dropped if there are none.
                        events.emit(it)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * With "etc" checked, its text must be filled in; otherwise at least one reason must be checked.
     */
    private fun isButtonEnabled(list: List<RefundContract.State.ReasonItem>, etc: RefundContract.State.Etc): Boolean =
        if (etc.isChecked) !etc.message.isNullOrBlank() else list.any { it.isChecked }
}
