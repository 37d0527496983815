package community2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import community2.CommunityEffect.FetchEffect
import community2.CommunityEffect.WebViewEffect
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CommunityMainTabViewModel(
    private val mutationHandler: CommunityPresenter
) : ViewModel() {

    private val mutableState = MutableStateFlow(CommunityMainTabState.EMPTY)
    val state: StateFlow<CommunityMainTabState> = mutableState.asStateFlow()

    private val eventChannel = Channel<WebViewEffect>()
    val events = eventChannel.receiveAsFlow()

    private val dispatchMutex = Mutex()

    fun dispatch(action: CommunityEvent) {
        // Each dispatch starts its own coroutine, cancelled when the ViewModel is cleared; dispatches
        // are handled one at a time in call order, off the main thread.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            dispatchMutex.withLock {
                withContext(Dispatchers.Default) {
                    // The handler gets the state as it was when its turn started; later reductions
                    // during this flow aren't seen by it.
                    mutationHandler.handleEvent(state.value, action).collect(ActionCollector())
                }
            }
        }
    }

    // State effects are reduced into the state, the rest are forwarded as one-shot events
    private inner class ActionCollector : FlowCollector<CommunityEffect> {
        override suspend fun emit(value: CommunityEffect) {
            when (value) {
                is FetchEffect -> reduce(value)
                is WebViewEffect -> eventChannel.emit(value)
            }
        }
    }

    /**
     * Each effect changes only its own field; update retries on concurrent writes, so parallel
     * dispatches keep each other's fields.
     */
    private fun reduce(action: FetchEffect) {
        when (action) {
            is FetchEffect.FetchNetworkDisconnected -> mutableState.update { it.copy(isNetworkDisconnected = action.isNetworkDisconnected) }
            is FetchEffect.FetchNotificationExist -> mutableState.update { it.copy(isNewNotificationExist = action.isNewNotificationExist) }
            is FetchEffect.SetLoaded -> mutableState.update { it.copy(isLoaded = action.isLoaded) }
        }
    }

}
