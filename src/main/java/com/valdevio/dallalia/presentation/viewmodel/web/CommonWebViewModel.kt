/*
 * Answers token requests from a web view by refreshing the stored auth token and reporting the
 * outcome on a shared event flow. onEvent is the entry point and acts only on GetUserToken. With
 * no stored token, or when the refresh fails, DeleteUserToken is emitted, and the failure path
 * also deletes the stored token. Otherwise each refreshed token is saved and then SetUserToken is
 * emitted with the requesting event name.
 */
package com.valdevio.dallalia.presentation.viewmodel.web

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.auth.DeleteTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.presentation.model.web.CommonWebViewEvent
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CommonWebViewModel(
    private val postRefreshTokenUseCase: PostRefreshTokenUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val deleteTokenUseCase: DeleteTokenUseCase
) : BaseViewModel() {

    /**
     * With no replay or buffer, emit suspends until active collectors take the event. Events
     * emitted while nothing collects events are dropped.
     */
    private val eventFlow = MutableSharedFlow<CommonWebViewEvent.EventResult>()
    val events = eventFlow.asSharedFlow()

    private fun getUserToken(eventName: String) {
        viewModelScope.launch {
            // A missing or empty stored token skips the refresh call entirely.
            if (getTokenUseCase().isNullOrEmpty()) {
                eventFlow.emit(CommonWebViewEvent.EventResult.DeleteUserToken)
            } else {
                postRefreshTokenUseCase()
                    .catch {
                        // The stored token is deleted before the event is emitted, so a receiver
                        // never sees a stale token still saved.
                        deleteTokenUseCase()
                        eventFlow.emit(CommonWebViewEvent.EventResult.DeleteUserToken)
                    }
                    .collect { remote ->
                        val tokenData = remote as DdocdocAuthToken.Response
                        saveTokenUseCase(
                            scope = tokenData.scope,
                            accessToken = tokenData.accessToken,
                            refreshToken = tokenData.refreshToken,
                            expiresIn = tokenData.expiresIn
                        )
                        // Emitted only after saveTokenUseCase, so the new token is already stored
                        // when the web view is told to use it.
                        eventFlow.emit(
                            CommonWebViewEvent.EventResult.SetUserToken(eventName)
                        )
                    }
            }
        }
    }

    fun onEvent(event: CommonWebViewEvent.Event) {
        // getUserToken starts its own coroutine, so this one ends at once; events other than
        // GetUserToken are ignored.
        viewModelScope.launch {
            if (event is CommonWebViewEvent.Event.GetUserToken) {
                getUserToken(event.eventName)
            }
        }
    }
}
