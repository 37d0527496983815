/*
 * Runs the splash screen's start-up checks and turns each user action on the splash screen into an
 * ordered, cold stream of SplashEvent values. On entering the screen, OS tampering, server status,
 * integrity, Play Services and the splash data load run as one chain through mapSuccess. A
 * successful result stores the config, may show a banner and picks the update dialog or the next
 * screen. A failed result is turned into a dialog, a navigation or a snackbar message by the type
 * of its exception. The dialog-button actions only hide their dialog and emit navigation or finish
 * events.
 */
package app.splash

import analytics.AnalyticsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valdevio.dallalia.domain.usecase.splash.FetchOSTamperingUseCase
import com.valdevio.dallalia.domain.usecase.splash.GetServerStatusUseCase
import com.valdevio.dallalia.domain.usecase.splash.OSTamperingException
import com.valdevio.dallalia.domain.usecase.splash.ServerStatusUnStableException
import com.valdevio.dallalia.feature.misc.splash.usecase.InvalidSignatureException
import com.valdevio.dallalia.feature.misc.splash.usecase.NotAvailableGooglePlayServicesException
import com.valdevio.dallalia.feature.misc.splash.usecase.UserResolvableGooglePlayServicesException
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.splash.SplashApiEntity
import app.config.ErrorMessageProvider
import app.config.SplashConfigStore
import app.flow.mapSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.splash.SplashEvent.FetchEvent.*
import app.splash.SplashEvent.NaviEvent.*
import app.splash2.IntegrityChecker
import app.splash2.PlayServicesChecker
import app.splash2.SplashDataLoader
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Holds no mutable state of its own: every decision reads the passed SplashState, the injected
 * checkers and the stored config.
 */
class SplashActionProcessor(
    private val fetchOSCheckOSTamperingUseCase: FetchOSTamperingUseCase,
    private val integrityVerificationUseCase: IntegrityChecker,
    private val checkGooglePlayServicesAvailableUseCase: PlayServicesChecker,
    private val getServerStatusUseCase: GetServerStatusUseCase,
    private val splashApiUseCase: SplashDataLoader,
    private val stateHandler: FirstLaunchNotificationChecker,
    private val crashlytics: FirebaseCrashlytics,
    private val networkErrorParser: ErrorMessageProvider,
    private val appContextProvider: SplashConfigStore,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Returns a cold flow, so nothing runs until it is collected, and events arrive in the order
     * they are emitted below. The state is only read, to copy the dialog states, and is never
     * changed here.
     */
    fun process(state: SplashState, action: SplashAction): Flow<SplashEvent> = flow {
        when (action) {

            SplashAction.EnteredScreen -> {
                analyticsManager.send(AnalyticsManager.AnalyticsEvent.of("스플래시"))
                // The steps run in a fixed order: tampering, server status, integrity, Play
                // Services, then the splash API call with a fixed version string. The error branch
                // below handles exceptions from any of these steps.
                fetchOSCheckOSTamperingUseCase()
                    .mapSuccess { getServerStatusUseCase() }
                    .mapSuccess { integrityVerificationUseCase.checkIntegrity() }
                    .mapSuccess { checkGooglePlayServicesAvailableUseCase.checkPlayServices() }
                    .mapSuccess { splashApiUseCase.loadSplashData("10.29.2") }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success<*> -> {
                                // The cast requires that the success reaching the collector
                                // carries the splash response from loadSplashData.
                                val data = uiState.data as SplashApiEntity.Response
                                // The remote config and reception message object are stored before
                                // any banner or dialog event is emitted.
                                appContextProvider.saveConfig(data.ddocdocRemoteConfig)
                                appContextProvider.setJson(data.receptionMessageObject)
                                // With no banner nothing is emitted and there is no pause. With a
                                // banner whose image is missing, an empty URL is sent, and the
                                // screen is held for 1000 ms before the version decision.
                                data.banner?.let { bannerData ->
                                    emit(FetchSplashBanner(bannerData.mainImage?.url ?: ""))
                                    delay(1000)
                                }
                                // forceUpdate counts only when update is true. For example,
                                // update=true with forceUpdate=false opens the optional dialog,
                                // and update=false with forceUpdate=true falls through to the
                                // permission or main path.
                                if (data.version.update && data.version.forceUpdate) {
                                    analyticsManager.logEvent("android_force_update_exposure")
                                    // Copying keeps the dialog's other fields as they are. An
                                    // empty server description is replaced by the built-in default
                                    // text.
                                    val updataDialogState = state.forceUpdateDialogState.copy(
                                        description = data.version.description.ifEmpty { "새로운 버전이 있습니다.\n업데이트 하시겠습니까?" },
                                        isVisible = true
                                    )
                                    emit(FetchForceUpdateDialogState(updataDialogState))
                                } else if (data.version.update) {
                                    analyticsManager.logEvent("android_select_update_exposure")
                                    val updataDialogState = state.selectUpdateDialogState.copy(
                                        description = data.version.description.ifEmpty { "새로운 버전이 있습니다.\n업데이트 하시겠습니까?" },
                                        isVisible = true
                                    )
                                    emit(FetchSelectUpdateDialogState(updataDialogState))
                                } else {
                                    // This is the same decision as in ClickCancelSelectUpdate.
                                    // SetNotificationChannel is always emitted before
                                    // NaviToMain.
                                    if (stateHandler.shouldRequestNotificationPermission()) {
                                        emit(NaviToPermissionGuide)
                                    } else {
                                        emit(SetNotificationChannel)
                                        emit(NaviToMain)
                                    }
                                }
                            }

                            is UiState.Error -> {
                                // The branches are checked top to bottom and the first matching
                                // type wins. Any exception not listed gets its text from
                                // networkErrorParser.
                                when (val exception = uiState.error) {
                                    is OSTamperingException -> {
                                        emit(FetchOSTamperingDialogVisible(true))
                                    }

                                    is InvalidSignatureException -> {
                                        // Of all the error branches, only this one and the Play
                                        // Services not-available branch report to Crashlytics.
                                        crashlytics.recordException(exception)
                                        emit(FetchInvalidSignatureDialogVisible(true))
                                    }

                                    is UnknownHostException -> {
                                        emit(NaviToConnectError)
                                    }

                                    is UserResolvableGooglePlayServicesException -> {
                                        // The result code is passed on so the screen can show the
                                        // matching Play Services error dialog.
                                        emit(ShowGoogleApiErrorDialog(exception.resultCode))
                                    }

                                    is NotAvailableGooglePlayServicesException -> {
                                        crashlytics.recordException(exception)
                                        // A null exception message gives a snackbar with empty
                                        // text.
                                        emit(ShowSnackBar(exception.message ?: ""))
                                    }

                                    is SSLHandshakeException -> {
                                        // An SSL handshake failure is shown as the invalid-date
                                        // dialog rather than as a connection error.
                                        emit(FetchInvalidDateDialogVisible(true))
                                    }

                                    is ServerStatusUnStableException -> {
                                        emit(NaviToServerError(exception.serverStatus))
                                    }

                                    else -> {
                                        val message = networkErrorParser.getMessageFor(exception)
                                        emit(ShowSnackBar(message))
                                    }
                                }
                            }

                            else -> Unit
                        }
                    }
            }

            // Cancelling the resolvable Play Services dialog ends the splash screen with no retry.
            SplashAction.ClickCancelUserResolvableDialog -> {
                emit(Finish)
            }

            // The dialog is hidden first, then the store is opened, then the screen finishes, so
            // the app does not go on past a forced update.
            SplashAction.ClickConfirmForceUpdate -> {
                analyticsManager.logEvent("android_force_update_confirm")
                val dialogState = state.forceUpdateDialogState.copy(isVisible = false)
                emit(FetchForceUpdateDialogState(dialogState))
                emit(NaviToMarketStore)
                emit(Finish)
            }

            // Confirming the invalid-date dialog hides it and then ends the splash screen.
            SplashAction.ClickConfirmInvalidDate -> {
                emit(FetchInvalidDateDialogVisible(false))
                emit(Finish)
            }

            // Confirming the invalid-signature dialog hides it and then ends the splash screen.
            SplashAction.ClickConfirmInvalidSignature -> {
                emit(FetchInvalidSignatureDialogVisible(false))
                emit(Finish)
            }

            // Confirming the OS tampering dialog hides it and then ends the splash screen.
            SplashAction.ClickConfirmOSTampering -> {
                emit(FetchOSTamperingDialogVisible(false))
                emit(Finish)
            }

            // This follows the same order as the forced update: hide the dialog, open the store,
            // finish.
            SplashAction.ClickConfirmSelectUpdate -> {
                analyticsManager.logEvent("android_select_update_confirm")
                val dialogState = state.selectUpdateDialogState.copy(isVisible = false)
                emit(FetchSelectUpdateDialogState(dialogState))
                emit(NaviToMarketStore)
                emit(Finish)
            }

            // Declining the optional update hides its dialog and goes on into the app. It makes
            // the same permission-guide or main decision as the no-update branch.
            SplashAction.ClickCancelSelectUpdate -> {
                analyticsManager.logEvent("android_select_update_cancel")
                val dialogState = state.selectUpdateDialogState.copy(isVisible = false)
                emit(FetchSelectUpdateDialogState(dialogState))
                if (stateHandler.shouldRequestNotificationPermission()) {
                    emit(NaviToPermissionGuide)
                } else {
                    emit(SetNotificationChannel)
                    emit(NaviToMain)
                }
            }
        }
    }

}
