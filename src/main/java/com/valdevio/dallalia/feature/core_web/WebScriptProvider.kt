/*
 * Turns requests from a web page into UI events and JavaScript for that page.
 * buildLocalStorageScript builds localStorage statements for device details and the current auth
 * tokens. handleEvent takes each WebAction, runs it in a coroutine and answers by emitting
 * WebEvent values on channel, which observers read through flow. Login, token refresh and logout
 * all write or remove the same three token keys, so the page sees one consistent set. Analytics
 * actions only forward parsed data to the trackers and emit nothing.
 */
package com.valdevio.dallalia.feature.core_web

import analytics.AnalyticsManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.google.gson.Gson
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.config.ErrorMessageProvider
import preference.PreferenceStore
import app.analytics2.EventTracker

/**
 * Being a ViewModel, every coroutine launched by handleEvent is tied to viewModelScope and ends
 * with it. The token use cases and PreferenceStore are the only sources of the token and device
 * values written into scripts.
 */
class WebScriptProvider(
    private val postRefreshTokenUseCase: PostRefreshTokenUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val sharedPreference: PreferenceStore,
    private val networkErrorParser: ErrorMessageProvider,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val dfineryManager: EventTracker,
) : ViewModel() {

    /**
     * Only handleEvent emits here; outside code gets the read-only flow below.
     */
    private val channel = MutableEventFlow<WebEvent>()
    val flow = channel.asEventFlow()

    /** The local-storage script, as the community screens read it. */
    val script: String
        get() = buildLocalStorageScript()

    /**
     * Produces JavaScript text with one statement per line, each value wrapped in single quotes.
     * The device id comes from PreferenceStore under PREF_ANDROID_DEVICE_UUID, and the model and
     * OS release come from android.os.Build.
     */
    fun buildLocalStorageScript(): String {
        val script = StringBuilder()
        script.append(
            "localStorage.setItem(\'dd-device-id\',\'" +
                sharedPreference.getString("PREF_ANDROID_DEVICE_UUID") + "\');"
        ).append('\n')
        script.append("localStorage.setItem(\'dd-app-version\',\'10.29.2\');").append('\n')
        script.append("localStorage.setItem(\'dd-platform\',\'android\');").append('\n')
        script.append("localStorage.setItem(\'dd-device-model\',\'" + android.os.Build.MODEL + "\');").append('\n')
        script.append("localStorage.setItem(\'dd-device-os-version\',\'" + android.os.Build.VERSION.RELEASE + "\');").append('\n')
        // When a token is saved, all three token entries are set. Otherwise all three are removed,
        // so entries left in the page's persistent localStorage by an earlier session don't
        // survive.
        if (getTokenUseCase.isTokenSaved) {
            script.append("localStorage.setItem(\'userToken\',\'" + getTokenUseCase() + "\');").append('\n')
            script.append("localStorage.setItem(\'userTokenExpireDate\',\'" + getTokenUseCase.expireDate + "\');").append('\n')
            script.append("localStorage.setItem(\'userRefreshToken\',\'" + getTokenUseCase.refreshToken + "\');").append('\n')
        } else {
            script.append("localStorage.removeItem(\'userToken\');").append('\n')
            script.append("localStorage.removeItem(\'userTokenExpireDate\');").append('\n')
            script.append("localStorage.removeItem(\'userRefreshToken\');").append('\n')
        }
        return script.toString()
    }

    fun handleEvent(event: WebAction) {
        // Each call launches its own coroutine on the IO dispatcher, so two calls in quick
        // succession may run concurrently and their emitted events can interleave.
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                is WebAction.CloseWebView -> {
                    // The message is only logged as an error when present. The page always gets
                    // Reload either way.
                    if (event.message != null) firebaseAnalyticsManager.logError(event.message)
                    channel.emit(WebEvent.Reload)
                }

                WebAction.NoOpAction -> channel.emit(WebEvent.Dismiss)

                is WebAction.GetUserToken -> {
                    // Without a saved token no refresh is attempted and the page only receives the
                    // three removals. On success the order is Finish, then EvaluateScript, then
                    // Dismiss. On failure, onCompletion still emits Dismiss, and then catch,
                    // placed after it, emits ShowSnackBar with the message from
                    // ErrorMessageProvider.
                    if (getTokenUseCase.isTokenSaved) {
                        // Refreshes the token and writes the new values into the page's localStorage
                        postRefreshTokenUseCase()
                            .onStart { channel.emit(WebEvent.Finish) }
                            .onCompletion { channel.emit(WebEvent.Dismiss) }
                            .catch { channel.emit(WebEvent.ShowSnackBar(message = networkErrorParser.getMessageFor(it))) }
                            .collect { remote ->
                                val it = remote as DdocdocAuthToken.Response
                                // Saving must happen before the script is built, because expiry
                                // and refresh token are read back from getTokenUseCase below. Only
                                // the access token is taken straight from the response.
                                saveTokenUseCase(
                                    scope = it.scope,
                                    accessToken = it.accessToken,
                                    refreshToken = it.refreshToken,
                                    expiresIn = it.expiresIn
                                )
                                val script = StringBuilder()
                                script.append("localStorage.setItem(\'userToken\',\'" + it.accessToken + "\');").append('\n')
                                script.append("localStorage.setItem(\'userTokenExpireDate\',\'" + getTokenUseCase.expireDate + "\');").append('\n')
                                script.append("localStorage.setItem(\'userRefreshToken\',\'" + getTokenUseCase.refreshToken + "\');").append('\n')
                                // The name becomes part of a JavaScript identifier. For example,
                                // eventName "community" yields
                                // window.dispatchEvent(communityTokenRefresh). An empty name skips
                                // the dispatch and only updates storage.
                                if (event.eventName.isNotEmpty()) {
                                    script.append("(function() { window.dispatchEvent(" + event.eventName + "TokenRefresh); })();").append('\n')
                                }
                                channel.emit(WebEvent.EvaluateScript(script = script.toString()))
                            }
                    } else {
                        val script = StringBuilder()
                        script.append("localStorage.removeItem(\'userToken\');").append('\n')
                        script.append("localStorage.removeItem(\'userTokenExpireDate\');").append('\n')
                        script.append("localStorage.removeItem(\'userRefreshToken\');").append('\n')
                        channel.emit(WebEvent.EvaluateScript(script = script.toString()))
                    }
                }

                is WebAction.OnClickEvent -> {
                    // The bridge sends the event type as text, which is matched against
                    // JsBridgeEvent constants by exact name. REQUEST_LOGIN answers with GoBack,
                    // and SHARE passes its data through unchanged.
                    when (WebViewJsBridge.JsBridgeListener.JsBridgeEvent.valueOf(event.type)) {
                        WebViewJsBridge.JsBridgeListener.JsBridgeEvent.REQUEST_LOGIN -> channel.emit(WebEvent.GoBack)
                        WebViewJsBridge.JsBridgeListener.JsBridgeEvent.SHARE -> channel.emit(
                            WebEvent.Share(
                                data = event.data
                            )
                        )
                    }
                }

                is WebAction.OpenDeepLink -> channel.emit(WebEvent.Navigate.DeepLink(uri = Uri.parse(event.url)))
                is WebAction.OpenExternalWeb -> channel.emit(WebEvent.Navigate.ExternalWeb(url = event.url))
                is WebAction.OpenInternalWeb -> channel.emit(
                    WebEvent.Navigate.InternalWeb(
                        url = event.url,
                        title = event.title
                    )
                )

                is WebAction.SendDfineryEvent -> {
                    // Stays null when the page sent no data, so the tracker is called with a null
                    // map rather than an empty one.
                    var data: Map<*, *>? = null
                    if (event.data != null) {
                        // Gson parses into a generic map, so JSON numbers arrive as Double. For
                        // example, {"count":3} gives count = 3.0.
                        data = Gson().fromJson<Map<*, *>>(event.data, Map::class.java as Type)
                    }
                    dfineryManager.logEvent(event.message, data)
                }

                is WebAction.SendFirebaseEvent -> {
                    // Same parsing as the block above, but the result goes to AnalyticsManager
                    // instead of EventTracker.
                    var data: Map<*, *>? = null
                    if (event.data != null) {
                        data = Gson().fromJson<Map<*, *>>(event.data, Map::class.java as Type)
                    }
                    firebaseAnalyticsManager.logEvent(event.message, data)
                }

                is WebAction.NoOpEvent -> channel.emit(WebEvent.Finish)
                is WebAction.ShowToast -> channel.emit(WebEvent.ShowSnackBar(message = event.message))
                // Unlike GetUserToken, isTokenSaved is not checked here, and the stored values are
                // written as they are without refreshing. The script also fires the page's
                // loginSuccess event. EvaluateScript is emitted before LogInSuccess, so the page
                // is updated before the app reacts.
                WebAction.LogIn -> {
                    val script = StringBuilder()
                    script.append("localStorage.setItem(\'userToken\',\'" + getTokenUseCase() + "\');").append('\n')
                    script.append("localStorage.setItem(\'userTokenExpireDate\',\'" + getTokenUseCase.expireDate + "\');").append('\n')
                    script.append("localStorage.setItem(\'userRefreshToken\',\'" + getTokenUseCase.refreshToken + "\');").append('\n')
                    script.append("(function() { window.dispatchEvent(loginSuccess); })();").append('\n')
                    channel.emit(WebEvent.EvaluateScript(script = script.toString()))
                    channel.emit(WebEvent.LogInSuccess)
                }

                // Clears the same three keys the other branches set. EvaluateScript is emitted
                // before LogOutSuccess.
                WebAction.LogOut -> {
                    val script = StringBuilder()
                    script.append("localStorage.removeItem(\'userToken\');").append('\n')
                    script.append("localStorage.removeItem(\'userTokenExpireDate\');").append('\n')
                    script.append("localStorage.removeItem(\'userRefreshToken\');").append('\n')
                    channel.emit(WebEvent.EvaluateScript(script = script.toString()))
                    channel.emit(WebEvent.LogOutSuccess)
                }

                is WebAction.OpenChannelTalk -> channel.emit(WebEvent.OpenChannelTalk(pageName = event.pageName ?: "고객센터"))
                is WebAction.SetDfineryUserData -> dfineryManager.logScreen(event.data)
            }
        }
    }
}
