/*
 * Turns a find-button click into a one-off deep-link navigation effect carrying the click's URL,
 * published through eventsFlow for the screen to collect.
 */
package app.pharmacy.viewmodel

import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.nearby.ViewAction
import app.nearby.ViewAction.OnClickFindButton
import app.nearby.ViewEffect.NavigationEffect
import app.nearby.ViewEffect.NavigationEffect.OnNavigateToDeepLink
import kotlinx.coroutines.launch

class EventViewModel : BaseViewModel() {

  private val events = MutableEventFlow<NavigationEffect>()

  val eventsFlow = events.asEventFlow()

  override fun handleEvent(action: ViewAction) {
    // A coroutine per action lets handleEvent return at once while emit may suspend.
    viewModelScope.launch {
      // Only OnClickFindButton produces an effect; every other action is ignored.
      when (action) {
        is OnClickFindButton -> events.emit(OnNavigateToDeepLink(action.url))
        else -> {}
      }
    }
  }
}
