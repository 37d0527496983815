package app.pharmacy.viewmodel

import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.nearby.ViewAction
import app.nearby.ViewAction.FindButtonClickAction
import app.nearby.ViewEffect.NavigationEffect
import app.nearby.ViewEffect.NavigationEffect.NavigateToDeepLinkEffect
import kotlinx.coroutines.launch

class EventViewModel : BaseEventViewModel() {

  private val events = MutableEventFlow<NavigationEffect>()

  override val eventsFlow = events.asEventFlow()

  override fun handleEvent(action: ViewAction) {
    // Each call launches its own coroutine, which stops when the view model is cleared.
    viewModelScope.launch {
      // Only FindButtonClickAction produces an effect; every other action is ignored.
      when (action) {
        is FindButtonClickAction -> events.emit(NavigateToDeepLinkEffect(action.url))
        else -> {}
      }
    }
  }
}
