/*
 * Fetches the Firebase Cloud Messaging registration token, stores it in preferences and hands it
 * to the chat service, then registers it with the server through the subscription use case,
 * together with the marketing consent flag and the stored device UUID. There are two parallel
 * paths: saveSettings builds on the RxJava Single from loadSettings, while observeSettings builds
 * on a callback-based Flow of UiState. Both paths ask Firebase for the token on each subscription
 * and also pass it to AdBrixRm. clearCache drops only the stored copy.
 */
package app.settings

import app.chat.ChatService
import app.flow.mapSuccess
import com.valdevio.dallalia.domain.usecase.splash.SubscriptionFCMTokenUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.messaging
import com.igaworks.v2.core.AdBrixRm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import preference.PreferenceStore

class FcmTokenManager(
    private val subscriptionFCMTokenUseCase: SubscriptionFCMTokenUseCase,
    private val channelIoManager: ChatService,
    private val ddocdocSharedPreference: PreferenceStore
) : NotificationRepository {

    override fun clearCache() {
        ddocdocSharedPreference.remove(KEY_TOKEN)
    }

    override fun loadSettings(): Single<String> =
        Single.create { s -> requestToken(s) }

    /**
     * The token is saved before the subscription call, so the preferences and the chat service
     * keep it even if the server registration fails. The device UUID is read at that moment.
     */
    override fun saveSettings(isMarketingConsent: Boolean): Completable =
        loadSettings()
            .doOnSuccess { saveToken(it) }
            .flatMapCompletable { fcmToken ->
                subscriptionFCMTokenUseCase.execute(
                    SubscriptionFCMTokenUseCase.Params(
                        fcmToken,
                        isMarketingConsent,
                        ddocdocSharedPreference.readString(
                        "PREF_ANDROID_DEVICE_UUID")
                    )
                )
            }

    override fun observeSettings(isMarketingConsent: Boolean): Flow<UiState<*>> {
        // This lambda is given to mapSuccess. It saves the token first, then returns the
        // subscription use case's own flow for the built request.
        val flatter: suspend (String) -> Flow<UiState<Unit>> = { fcmToken ->
            saveToken(fcmToken)
            val request = SubscriptionFCMTokenUseCase.Params(
                fcmToken, isMarketingConsent,
                ddocdocSharedPreference.readString("PREF_ANDROID_DEVICE_UUID")
            )
            subscriptionFCMTokenUseCase.toFlow(request)
        }
        return tokenFlowSource().mapSuccess(flatter)
    }

    /**
     * trySend is used because the Firebase listener is not a suspend context. awaitClose keeps the
     * channel open until the collector cancels, and callbackFlow throws if the block returns
     * without it.
     */
    private fun tokenFlowSource(): Flow<UiState<String>> = callbackFlow {
        Firebase.messaging.token.addOnCompleteListener { tokenOrThrow ->
            when {
                tokenOrThrow.isSuccessful -> {
                    this@callbackFlow.trySend(UiState.Success(tokenOrThrow.result))
                    AdBrixRm.setRegistrationId(tokenOrThrow.result)
                }
                else -> tokenOrThrow.exception?.let {
                    this@callbackFlow.trySend(UiState.Error(it))
                }
            }
        }
        awaitClose()
    }

    /**
     * Uses the same branching as tokenFlowSource but resolves the Single emitter instead. A failed
     * task without an exception leaves the Single unresolved.
     */
    private fun requestToken(s: SingleEmitter<String>) {
        val tokenTask = FirebaseMessaging.getInstance().token

        tokenTask.addOnCompleteListener { tokenOrThrow ->
            when {
                tokenOrThrow.isSuccessful -> {
                    s.onSuccess(tokenOrThrow.result)
                    AdBrixRm.setRegistrationId(tokenOrThrow.result)
                }
                else -> tokenOrThrow.exception?.let {
                    s.onError(it)
                }
            }
        }
    }

    private fun saveToken(token: String) {
        channelIoManager.initPushToken(token)
        ddocdocSharedPreference.putString(KEY_TOKEN, token)
    }

    companion object {
        private const val KEY_TOKEN = "FCM_REG_ID"
    }

}
