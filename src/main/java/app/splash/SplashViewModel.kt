/*
 * Holds the splash screen's state and turns each action into events. onAction hands the current
 * state and the action to SplashActionProcessor, then sorts each resulting event. A FetchEvent
 * goes through reduce into the state flow, while a NaviEvent goes into a channel that the screen
 * reads once through eventFlow.
 */
package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SplashViewModel(
  private val mutationHandler: SplashActionProcessor,
) : ViewModel() {

  /**
   * Starts from SplashState.empty. Only reduce writes to it, and each write copies the state with
   * a single field changed.
   */
  private val mutableStateFlow: MutableStateFlow<SplashState> = MutableStateFlow(SplashState.empty)
  val state: StateFlow<SplashState> = mutableStateFlow.asStateFlow()

  private val events = Channel<SplashEvent.NaviEvent>()
  val eventFlow: Flow<SplashEvent.NaviEvent> = events.receiveAsFlow()


  /**
   * Each call starts its own collection in viewModelScope, so the flows of several actions can run
   * at the same time. The state passed in is a snapshot taken when the call is made, so later
   * changes are not seen by that call.
   */
  fun onAction(action: SplashAction) {
    mutationHandler
      .process(state.value, action)
      .onEach { event ->
        when (event) {
          is SplashEvent.FetchEvent -> reduce(event)
          is SplashEvent.NaviEvent -> events.emit(event)
        }
      }
      .launchIn(viewModelScope)
  }

  private fun reduce(event: SplashEvent.FetchEvent) = when (event) {
    is SplashEvent.FetchEvent.FetchForceUpdateDialogState -> {
      mutableStateFlow.update { it.copy(forceUpdateDialogState = event.updateDialogState) }
    }
    is SplashEvent.FetchEvent.FetchInvalidDateDialogVisible -> {
      mutableStateFlow.update { it.copy(isShowInvalidDateDialog = event.visible) }
    }
    is SplashEvent.FetchEvent.FetchInvalidSignatureDialogVisible -> {
      mutableStateFlow.update { it.copy(isShowInvalidSignatureDialog = event.visible) }
    }
    is SplashEvent.FetchEvent.FetchOSTamperingDialogVisible -> {
      mutableStateFlow.update { it.copy(isShowOSTamperingDialog = event.visible) }
    }
    is SplashEvent.FetchEvent.FetchSelectUpdateDialogState -> {
      mutableStateFlow.update { it.copy(selectUpdateDialogState = event.updateDialogState) }
    }
    is SplashEvent.FetchEvent.FetchSplashBanner -> {
      mutableStateFlow.update { it.copy(bannerUrl = event.bannerUrl) }
    }
  }

}
