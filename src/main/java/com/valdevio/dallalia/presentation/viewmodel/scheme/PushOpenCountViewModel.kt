/*
 * Reports that a push with the given id was opened. A success state is emitted as a Unit event on
 * a shared flow, an error state goes to an error toast, and other states are ignored.
 */
package com.valdevio.dallalia.presentation.viewmodel.scheme

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.splash.PostPushOpenCountUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PushOpenCountViewModel(private val postPushOpenCountUseCase: PostPushOpenCountUseCase) :
    BaseViewModel() {
    /**
     * count 요청 성공을 알리는 Event
     */
    private val pushOpenCountEvents = MutableSharedFlow<Unit>()

    /**
     * The flow has no replay, so a success emitted while nothing is collecting is lost. Collectors
     * must subscribe before calling requestPushOpenCount.
     */
    val pushOpenCountState = pushOpenCountEvents.asSharedFlow()

    /**
     * pushId로 count API 호출 시작
     */
    fun requestPushOpenCount(pushId: String) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            postPushOpenCountUseCase(pushId).collect { uiState ->
                when (uiState) {
                    is UiState.Success -> pushOpenCountEvents.emit(Unit)
                    is UiState.Error -> showErrorToast(uiState.error)
                    else -> Unit
                }
            }
        }
    }
}
