/*
 * Exposes the family group screen as one state flow and two event streams. All three are fed by
 * actions that the public methods send through dispatch to the injected FamilyInfoViewModel. Each
 * returned item is routed by type: CompletionEvents go to events, ErrorEvents go to sideEvents,
 * and CoachMarkEvent items are folded into FamilyGroupState by applyMutation, where each kind
 * replaces one field. Every dispatch launches its own collection in viewModelScope, so actions can
 * overlap and their results are applied in the order they arrive.
 */
package app.state5

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event2.FamilyAction2
import app.family.ui.FamilyInfoViewModel
import app.share.model.CoachMarkEvent
import app.share.model.CompletionEvents
import app.share.model.ErrorEvents
import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class FeedViewModel(
    private val mutationHandler: FamilyInfoViewModel,
) : ViewModel() {
    private val mutableState = MutableStateFlow(FamilyGroupState())
    /**
     * Neither event flow replays or buffers: emit waits for all current collectors, and an event
     * sent while no one collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<CompletionEvents>()
    private val mutableSideEvents = MutableSharedFlow<ErrorEvents>()

    val state: StateFlow<FamilyGroupState>
        get() = mutableState.asStateFlow()

    val events: SharedFlow<CompletionEvents>
        get() = mutableEvents.asSharedFlow()

    val sideEvents: SharedFlow<ErrorEvents>
        get() = mutableSideEvents.asSharedFlow()

    /**
     * Each public method is a one-line wrapper that sends a fixed FamilyAction2, adding only the
     * argument it is given; none of them reads the current state.
     */
    fun requestRefresh() {
        dispatch(
            action = FamilyAction2.OnDismissDisconnectBottomSheet,
        )
    }

    fun requestClose() {
        dispatch(
            action = FamilyAction2.OnDismissSharedParentCoachMark,
        )
    }

    fun openDeepLink(deepLink: Uri) {
        dispatch(
            action = FamilyAction2.EntryScreen(deepLink),
        )
    }

    fun onFamilyItemClick(item: FamilyGroupState.FamilyMember) {
        dispatch(
            action = FamilyAction2.OnFamilyItemClick(item),
        )
    }

    fun requestBack() {
        dispatch(
            action = FamilyAction2.SendScreenName,
        )
    }

    fun requestSearch() {
        dispatch(
            action = FamilyAction2.OnSuccessAddFamily,
        )
    }

    fun requestShare() {
        dispatch(
            action = FamilyAction2.OnSuccessAddShareParent,
        )
    }

    fun requestFilter() {
        dispatch(
            action = FamilyAction2.OnUpdateFamily,
        )
    }

    /**
     * Folds one CoachMarkEvent into the state: each branch copies the current state and replaces a
     * single field, leaving all others as they were. Each update runs as an atomic compare-and-set
     * loop, so its lambda may run more than once under contention.
     */
    private fun applyMutation(mutation: CoachMarkEvent) {
        when (mutation) {
            is CoachMarkEvent.CoachMarkShown -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        showCoachMark = mutation.value
                    )
                }
            }

            is CoachMarkEvent.ItemsLoaded -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        familyGroup = mutation.value
                    )
                }
            }

            is CoachMarkEvent.ItemsPreview -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        parent = mutation.value
                    )
                }
            }

            is CoachMarkEvent.MemberRemoved -> {
                // The list is taken once, before the update loop
                val familyGroup = mutableState.value.familyGroup
                // The filter keeps every member whose member.id differs from mutation.value. For
                // example, with members of ids a, b and c and the value b, the new familyGroup
                // holds a and c; an id that matches nobody leaves the list's contents unchanged.
                mutableState.update { currentState ->
                    currentState.copy(
                        familyGroup = familyGroup.filter { it.member.id != mutation.value },
                    )
                }
            }

            is CoachMarkEvent.CoachMarkVisibility -> {
                // CoachMarkVisibility sets showProgress; showCoachMark is set only by
                // CoachMarkShown.
                mutableState.update { currentState ->
                    currentState.copy(
                        showProgress = mutation.value
                    )
                }
            }

            is CoachMarkEvent.ShowFamilyGroupDeleteDialogEvent -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        showFamilyGroupDeleteDialog = mutation.value
                    )
                }
            }

            is CoachMarkEvent.ShowParentDisconnectEvent -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        showParentDisconnectBottomSheet = mutation.value
                    )
                }
            }

            is CoachMarkEvent.ShowDialogEvent -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        showConnectFinish = mutation.value,
                    )
                }
            }

            is CoachMarkEvent.DisconnectErrorEvent -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        disconnectErrorDialog = mutation.value,
                    )
                }
            }
        }
    }

    private fun dispatch(action: FamilyAction2) {
        // Emitting on the event flows suspends this collection until collectors take each event,
        // so a slow collector delays any state mutations that come later in the same flow.
        mutationHandler.actionFlow(action)
            .onEach { result ->
                when (result) {
                    is CompletionEvents -> mutableEvents.emit(result)
                    is ErrorEvents -> mutableSideEvents.emit(result)
                    is CoachMarkEvent -> applyMutation(result)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The id travels inside the action. The shown state changes only if the handler's flow answers
     * with a CoachMarkEvent, such as MemberRemoved, that applyMutation folds in.
     */
    fun deleteMember(userId: String) {
        dispatch(
            action = FamilyAction2.OnApproveFamilyDelete(userId),
        )
    }

    fun requestSave() {
        dispatch(
            action = FamilyAction2.OnDenyFamilyDelete,
        )
    }

    fun onClickSharedQuestionButton() {
        dispatch(
            action = FamilyAction2.OnQuestionSharedClick,
        )
    }

    fun followUser(userId: String) {
        dispatch(
            action = FamilyAction2.OnDeleteFamily(userId),
        )
    }

    fun onDisconnectSharedParent() {
        dispatch(
            action = FamilyAction2.OnDisconnectSharedParent,
        )
    }

    fun onDisconnectionFailedDialogDismiss() {
        dispatch(
            action = FamilyAction2.OnDismissDisconnectFailedDialog,
        )
    }

    fun onDismissConnectBottomSheet() {
        dispatch(
            action = FamilyAction2.OnDismissConnectBottomSheet,
        )
    }

    fun naviToSharedAccountLink() {
        dispatch(
            action = FamilyAction2.OnShareAccountLinkClick,
        )
    }

    fun onApproveDisconnectShareParent() {
        dispatch(
            action = FamilyAction2.OnApproveDisconnectSharedParent,
        )
    }

    fun onClickAddFamily() {
        dispatch(
            action = FamilyAction2.OnAddFamilyClick,
        )
    }

    fun onClickBackButton() {
        dispatch(
            action = FamilyAction2.OnBackButtonClick,
        )
    }

    fun onClickCoachMark() {
        dispatch(
            action = FamilyAction2.OnCoachMarkClick,
        )
    }

}
