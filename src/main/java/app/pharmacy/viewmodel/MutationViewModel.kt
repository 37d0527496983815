/*
 * Runs each view action, with the current state, through the injected handler and sorts what it
 * emits into four outputs: state, page swaps, navigate-up results and other navigation effects.
 * Screens collect each output separately.
 */
package app.pharmacy.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drugstore3.NearbySearchViewModel
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.flow.mutableEventFlow
import app.nearby.ViewAction
import app.nearby.ViewEffect.NavigationEffect
import app.nearby.ViewEffect.NavigationEffect.NavigateUpEffect
import app.nearby.ViewEffect.NavigationEffect.ReplaceView as ReplaceViewEffect
import app.nearby.ViewEffect.State as ViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MutationViewModel(private val mutationHandler: NearbySearchViewModel) : ViewModel() {

  private val mutableState = MutableStateFlow(ViewState())

  /**
   * A shared flow built with no replay or buffer drops effects emitted while nothing collects, and
   * emit waits until every active collector has taken the value.
   */
  private val mutableEffects = MutableSharedFlow<NavigationEffect>()

  /**
   * Which page shows (the list or the empty page) is kept for the page: the last swap is replayed when the page
   * starts collecting again, so a reload answered while another screen was open still swaps it.
   */
  private val pendingChannel = mutableEventFlow<ReplaceViewEffect>(replay = 1)

  private val resultChannel = MutableEventFlow<NavigateUpEffect>()

  val state: StateFlow<ViewState> = mutableState.asStateFlow()

  val effects: SharedFlow<NavigationEffect> = mutableEffects.asSharedFlow()

  val pendingFlow = pendingChannel.asEventFlow()

  val resultFlow = resultChannel.asEventFlow()

  fun dispatch(action: ViewAction) {
    // The handler gets the state as it is when the action arrives, not as earlier unfinished
    // actions may leave it.
    mutationHandler.dispatch(mutableState.value, action).onEach {
      // when takes the first branch that matches, so the specific effect types are checked before
      // the general NavigationEffect branch, which only gets the effects they don't match.
      when (it) {
        is ViewState -> mutableState.value = it
        is ReplaceViewEffect -> pendingChannel.emit(it)
        is NavigateUpEffect -> resultChannel.emit(it)
        is NavigationEffect -> mutableEffects.emit(it)
        else -> {}
      }
    }.launchIn(viewModelScope)
  }
}
