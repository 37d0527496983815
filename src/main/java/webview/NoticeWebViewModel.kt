/*
 * Loads one notice, identified by the "uuid" entry in the saved navigation state, and exposes it
 * as a UiState flow. Only successful results replace the state. Errors are sent to the shared
 * message display instead.
 */
package webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.waiting.GetWaitingNoticeResponse
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.waiting.WaitingEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class NoticeWebViewModel(
    savedStateHandle: SavedStateHandle,
    private val fetchNoticeWebUseCase: GetWaitingNoticeResponse
) : MessageViewModel() {
    private val noticeUuId: String? = savedStateHandle["uuid"]

    private val _uiState = MutableStateFlow<UiState<WaitingEntity.Response>>(UiState.Loading)
    val uiState: StateFlow<UiState<WaitingEntity.Response>> = _uiState

    fun fetchNotice() {
        viewModelScope.launch {
            // A missing uuid is sent to the use case as an empty string rather than skipping the
            // call. Loading emissions are dropped before the when. Each call to fetchNotice starts
            // a separate collection.
            fetchNoticeWebUseCase(noticeUuId ?: "").filter { it != UiState.Loading }.collect {
                when (it) {
                    is UiState.Error -> showMessage(it.error.message ?: "")
                    is UiState.Success -> _uiState.value = it
                    // Empty results leave uiState unchanged, so a screen that never receives
                    // Success stays on its initial Loading.
                    UiState.Empty,
                    UiState.Loading -> {}
                }
            }
        }
    }

}
