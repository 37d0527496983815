/*
 * Runs notification actions through an injected handler and turns what it emits into state changes
 * or one-off navigation events. dispatch hands the current state snapshot and the action to
 * handleAction, then collects the returned flow in viewModelScope. Fetch results go through
 * applyMutation into the StateFlow, and navigation results go to a shared flow that the screen
 * collects.
 */
package com.valdevio.dallalia.feature.community.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class CommunityNotificationViewModel2 @Inject constructor(
    private val mutationHandler: CommunityNotificationViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(CommunityNotificationState.EMPTY)

    val state = mutableState.asStateFlow()

    /**
     * No replay is set, so an event emitted while nothing collects is not kept; the ten-slot
     * buffer lets emit return without waiting for slow collectors.
     */
    private val effectChannel = kotlinx.coroutines.flow.MutableSharedFlow<NotificationEvent2.NavigationEvent>(extraBufferCapacity = 10)

    val effectFlow = effectChannel.asEventFlow()

    fun dispatch(action: NotificationEvent) {
        mutationHandler.handleAction(state.value, action)
            .onEach { mutation ->
                when (mutation) {
                    is NotificationEvent2.FetchEvent -> applyMutation(mutation)
                    is NotificationEvent2.NavigationEvent -> effectChannel.emit(mutation)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun applyMutation(event: NotificationEvent2.FetchEvent) {
        when (event) {
            is NotificationEvent2.FetchEvent.FetchItems -> {
                // FetchItems replaces the whole list rather than appending to it, and leaves
                // isPullRefreshing as it was.
                mutableState.update {
                    it.copy(
                        items = event.items,
                        isEmpty = event.isEmpty,
                        cursor = event.cursor,
                        isAllLoaded = event.isAllLoaded
                    )
                }
            }

            is NotificationEvent2.FetchEvent.FetchPullRefreshingState -> {
                mutableState.update { it.copy(isPullRefreshing = event.isPullRefreshing) }
            }
        }
    }
}
