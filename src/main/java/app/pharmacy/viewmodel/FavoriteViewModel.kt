/*
 * Keeps the screen state and passes each view action, with the current state, to the injected
 * handler. The handler's output flow is split into replacement states, which go to state, and
 * navigation effects, which go to eventsFlow.
 */
package app.pharmacy.viewmodel

import androidx.lifecycle.viewModelScope
import app.drugstore3.DrugstoreEffectHandler
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.nearby.Nearby.State
import app.nearby.ViewAction
import app.nearby.ViewEffect.NavigationEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FavoriteViewModel(private val favoriteEmptyMutationHandler: DrugstoreEffectHandler) : BaseViewModel() {

  private val mutableState = MutableStateFlow(State())

  private val events = MutableEventFlow<NavigationEffect>()

  val eventsFlow = events.asEventFlow()

  val state: StateFlow<State> = mutableState.asStateFlow()

  override fun handleEvent(action: ViewAction) {
    // The state is read once, when the action arrives, so actions dispatched close together can
    // start from the same snapshot. Each call starts its own collection in viewModelScope.
    favoriteEmptyMutationHandler.handleAction(mutableState.value, action).onEach {
      when (it) {
        is State -> mutableState.value = it
        is NavigationEffect -> events.emit(it)
        else -> {}
      }
    }.launchIn(viewModelScope)
  }
}
