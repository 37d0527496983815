/*
 * Exposes the home screen state and its one-shot actions. Each incoming HomeEvent is handed,
 * together with the current state snapshot, to a HomeViewModel. The flow of HomeAction it returns
 * is then split: fetch actions update mutableState, and side effects are emitted on actionChannel.
 */
package app.home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/** MVC 처럼 여러 UI 를 제어하는 최상단 row 컨텐츠용 뷰모델 */
class HomeViewModel2(
    private val mutationHandler: HomeViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(HomeContentsState.EMPTY)
    val state = mutableState.asStateFlow()

    private val actionChannel = MutableEventFlow<HomeAction>()
    val actionFlow = actionChannel.asEventFlow()

    /**
     * Each call starts a new collection in viewModelScope that lasts until the returned flow
     * completes or the scope ends. The state passed in is read once at call time, so it does not
     * include changes that arrive later from other calls.
     */
    fun processAction(action: HomeEvent) {
        mutationHandler.processAction(
            state = state.value,
            action = action
        ).onEach { mutation ->
            when (mutation) {
                is HomeAction.FetchAction -> reduceFetchAction(mutation)
                is HomeAction.SideEffect -> actionChannel.emit(mutation)
            }
        }.launchIn(viewModelScope)
    }

    /** 스테이트 제어 */
    private fun reduceFetchAction(action: HomeAction.FetchAction) {
        // Each branch uses update with copy, which changes one field and keeps the others from the
        // latest state.
        when (action) {
            is HomeAction.FetchAction.FetchContents -> {
                mutableState.update {
                    it.copy(items = action.contents)
                }
            }

            is HomeAction.FetchAction.FetchLoadingState -> {
                mutableState.update {
                    it.copy(isRefreshing = action.isLoading)
                }
            }

            is HomeAction.FetchAction.FetchFeedUrlAfterLogin -> {
                mutableState.update {
                    it.copy(feedUrlAfterLogin = action.url)
                }
            }
        }
    }
}
