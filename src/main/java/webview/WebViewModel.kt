/*
 * Carries native login state into a web page. It builds a JavaScript snippet that writes device
 * details and the saved tokens into the page's localStorage. It also answers the page's token
 * request by refreshing the token, saving it, and sending back a result event. Results travel
 * through a channel exposed as events, so the host screen must collect that flow to pass them on
 * to the page. Refresh failures go to the shared error display rather than the channel.
 */
package webview

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.presentation.model.web.CommonWebViewEvent.Event
import com.valdevio.dallalia.presentation.model.web.CommonWebViewEvent.EventResult
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import preference.PreferenceStore

class WebViewModel(
    private val postRefreshTokenUseCase: PostRefreshTokenUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val sharedPreference: PreferenceStore
) : MessageViewModel() {

    private val eventChannel = Channel<EventResult>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Each call reads the preferences and the token state anew. A script built before login
     * therefore clears the token keys, and it has to be rebuilt to carry a newly saved token.
     */
    fun buildLocalStorageScript(): String {
        val script = StringBuilder()

        script.appendLine("localStorage.setItem('dd-device-id','${sharedPreference.getString("PREF_ANDROID_DEVICE_UUID")}');")
        script.appendLine("localStorage.setItem('dd-app-version','10.29.2');")
        script.appendLine("localStorage.setItem('dd-platform','android');")
        script.appendLine("localStorage.setItem('dd-device-model','${Build.MODEL}');")
        script.appendLine("localStorage.setItem('dd-device-os-version','${Build.VERSION.RELEASE}');")

        // When no token is saved, the three token keys are removed so the page does not keep
        // values from an earlier session.
        if (getTokenUseCase.isTokenSaved) {
            script.appendLine("localStorage.setItem('userToken','${getTokenUseCase()}');")
            script.appendLine("localStorage.setItem('userTokenExpireDate','${getTokenUseCase.expireDate}');")
            script.appendLine("localStorage.setItem('userRefreshToken','${getTokenUseCase.refreshToken}');")
        } else {
            script.appendLine("localStorage.removeItem('userToken');")
            script.appendLine("localStorage.removeItem('userTokenExpireDate');")
            script.appendLine("localStorage.removeItem('userRefreshToken');")
        }

        return script.toString()
    }

    fun syncWebToken(eventName: String) {
        viewModelScope.launch {
            val token = getTokenUseCase()
            // A null or empty access token skips the refresh entirely and tells the page to delete
            // its copy.
            if (token.isNullOrEmpty()) {
                eventChannel.emit(EventResult.DeleteUserToken)
            } else {
                // FIXME 최신 토큰으로 동기화가 예외 케이스 고려하기
                // 예를 들어 token, refreshToken 없는데 저장되어 있는 경우라든지, 토큰은 존재하지만 만료됐을 때 등등
                postRefreshTokenUseCase()
                    .catch { showError(it) }
                    .collectLatest { remote ->
                        val it = remote as DdocdocAuthToken.Response
                        // The refreshed scope, tokens and lifetime are stored before SetUserToken
                        // is emitted, so the page is told only after the new token is saved. The
                        // page's own eventName is echoed back to it.
                        saveTokenUseCase(
                            scope = it.scope,
                            accessToken = it.accessToken,
                            refreshToken = it.refreshToken,
                            expiresIn = it.expiresIn
                        )

                        eventChannel.emit(
                            EventResult.SetUserToken(
                                eventName = eventName
                            )
                        )
                    }
            }
        }
    }

    fun handleEvent(event: Event) {
        viewModelScope.launch {
            when (event) {
                is Event.GetUserToken -> {
                    // syncWebToken launches its own coroutine, so this outer launch finishes
                    // without waiting for the refresh.
                    syncWebToken(event.eventName)
                }
            }
        }
    }

}
