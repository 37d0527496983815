/*
 * Checks the app's signing hash with the server first. If the server call fails for another
 * reason, it compares the hash against two values in Firebase Remote Config instead.
 * checkIntegrity emits one UiState per collection: Success when the server accepts, an
 * invalid-signature error on status 403, the original error when offline, and otherwise the result
 * of verifyIntegrity. verifyIntegrity bridges a Firebase Task chain to a coroutine: settings are
 * applied, TaskResultMapper then activates the config, and SignatureTaskListener compares the
 * hashes and resumes the suspended call.
 */
package app.splash2

import app.config.ErrorMessageProvider
import app.core.ConnectivityChecker
import app.remote.SplashApi
import com.valdevio.dallalia.feature.misc.splash.usecase.InvalidSignatureException
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.splash.IntegrityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class IntegrityChecker(
    private val splashRepository: SplashApi,
    private val getSignatureUseCase: SignatureProvider,
    private val networkErrorParser: ErrorMessageProvider,
    private val networkConnectionChecker: ConnectivityChecker,
) {
    fun checkIntegrity(): Flow<UiState<Unit>> = flow {
        val token = getSignatureUseCase.getSignatureHash()
        val request = IntegrityEntity.Request(token)
        // Any failure carried by the Result decides the branches below; a successful Result ends
        // the check at once.
        val response = splashRepository.checkIntegrity(request) as Result<*>
        val throwable = response.exceptionOrNull()
        // Parsed only when there is an error, so errorResponse is null on success.
        val errorResponse = throwable?.let { networkErrorParser.toErrorResponse(it) }
        when {
            throwable == null -> {
                emit(UiState.Success(Unit))
            }
            // Checked before connectivity, so a 403 is reported as an invalid signature even if
            // the device is offline now.
            errorResponse?.status == 403 -> {
                emit(
                    UiState.Error(
                        InvalidSignatureException(
                            errorResponse?.message ?: ""
                        )
                    )
                )
            }
            // Any other failure while offline is passed through unchanged, and the remote-config
            // fallback is skipped.
            !networkConnectionChecker.isOnline() -> {
                emit(UiState.Error(throwable))
            }
            else -> {
                // Reached only for an online failure other than 403; the local hash is then
                // checked against remote config.
                val uiState = verifyIntegrity(token)
                emit(uiState)
            }
        }
    }

    // Compares the signature hash with the hash keys fetched from remote config.
    private suspend fun verifyIntegrity(token: String): UiState<Unit> {
        // Suspends until SignatureTaskListener resumes the continuation; each branch of onComplete
        // resumes it exactly once.
        return suspendCoroutine { continuation ->
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig
                .setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
                .continueWithTask(TaskResultMapper(remoteConfig))
                .addOnCompleteListener(
                    SignatureTaskListener(
                        remoteConfig,
                        token,
                        continuation
                    )
                )
        }
    }

    private class SignatureTaskListener(
        private val remoteConfig: FirebaseRemoteConfig,
        private val token: String,
        private val continuation: Continuation<UiState<Unit>>
    ) : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            // When the task failed, the error is task.exception, or a bare Exception if that is null.
            if (task.isSuccessful) {
                val androidHash = remoteConfig.getString("android_hash_key")
                val firebaseHash = remoteConfig.getString("firebase_hash_key")
                val hashList = listOf(androidHash, firebaseHash)
                when {
                    // Example: if android_hash_key holds the same Base64 string as the token, the
                    // firebase key plays no part and the check passes.
                    hashList.contains(token) -> {
                        continuation.resume(UiState.Success(Unit))
                    }
                    // When both keys are empty there is nothing to compare against, and this is
                    // reported as a general error rather than an invalid signature.
                    token.isNotEmpty() && androidHash.isEmpty() && firebaseHash.isEmpty() -> {
                        continuation.resume(
                            UiState.Error(
                                task.exception ?: Exception()
                            )
                        )
                    }
                    else -> {
                        // At least one key is set, but neither matches the token.
                        continuation.resume(
                            UiState.Error(
                                InvalidSignatureException("무결성 검증 통과 실패")
                            )
                        )
                    }
                }
            } else {
                continuation.resume(
                    UiState.Error(
                        task.exception ?: Exception()
                    )
                )
            }
        }
    }

    /**
     * continueWithTask calls then after setConfigSettingsAsync finishes, whether it succeeded or
     * not. So only a failure of activate reaches the listener's else branch.
     */
    private class TaskResultMapper(
        private val remoteConfig: FirebaseRemoteConfig
    ) : TaskContinuation<Void, Task<Boolean>> {
        /**
         * The incoming task is ignored, and the chain continues with remoteConfig.activate().
         */
        override fun then(it: Task<Void>): Task<Boolean> = remoteConfig.activate()
    }

    companion object
}
