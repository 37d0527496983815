/*
 * Gates app startup behind integrity and environment checks, then routes the user onward. On
 * creation it asks the view model whether the OS is tampered; if so, it logs to crash reporting
 * and shows a dialog that can't be dismissed and exits the app. Otherwise it compares a remote
 * config value against the app's signing hash and, on a match, asks the view model to verify
 * Google Play services. From then on, LiveData observers drive the flow. A server status leads to
 * a version check, then to update or proceed, and proceed leads to onboarding or the main screen.
 * A deep link URI resolved from the launch intent is carried into the main screen's intent.
 */
package com.valdevio.dallalia.ui.view.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.ServerErrorType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.splash.SplashViewModel
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import config.AppConfigHolder
import deeplink.DeepLinkResolver
import extension.showAlertDialog
import extension.showConfirmDialog
import extension.showToast
import location.LocationProvider
import navigation.AppNavigator
import remoteconfig.RemoteConfigSource
import retrofit2.HttpException
import security.PermissionChecker
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

class SplashActivity : Hilt_SplashActivity() {
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Resolved lazily from the launch intent; the first read happens in navigateToMain.
     */
    private val intentUri by lazy { DeepLinkResolver.getUri(this@SplashActivity, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorRes(R.color.colorset_white)
        setScreenName("스플래시")
        AppConfigHolder.update(null)

        setContentView(R.layout.fragment_splash)

        // Returns a flag and a log entry; the log is sent and the app blocked only when both the
        // flag is set and the message is non-empty.
        val (isTamperingOs, log) = viewModel.getOsTamperingResult()
        if (isTamperingOs && log.message?.isNotEmpty() == true) {
            CrashlyticsManager.sendLog(log)
            showConfirmDialog("운영체제 변조가 감지되었습니다.\n안정성을 위해 앱 실행이 제한됩니다.",
                "확인", {
                    exitApp()
                }, cancelable = false)

            // Observers are registered in this branch as well as in the one below.
            observeViewModel()

        } else {
            lifecycleScope.also { scope ->
                RemoteConfigSource.getString("android_hash_key")
                    .retry(5)
                    .onEach { hashKey ->
                        // The app's signing hash must match the remotely configured one
                        if (hashKey != PermissionChecker.getHashKey(this@SplashActivity)
                        ) {
                            showConfirmDialog("예시 앱이 올바른 인증 방법으로 인증되지 않았습니다.\n안정성을 위해 앱 실행이 제한됩니다.",
                                "확인", {
                                    exitApp()
                                }, cancelable = false)
                        } else {
                            // The result of this check reaches the screen only through the
                            // LiveData observed in observeViewModel.
                            viewModel.verifyGooglePlayService()
                        }
                    }
                    .catch { e ->
                        if (e is UnknownHostException || e is HttpException || e is FirebaseRemoteConfigClientException) {
                            navigator().showServerError(ServerErrorType.CONNECT_ERROR)
                            finish()
                        } else {
                            showToast("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
                            exitApp()
                        }
                    }.launchIn(scope)
            }

            observeViewModel()
        }
    }

    override fun onDestroy() {
        LocationProvider.instance.setEnabled(false)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // The status is lower-cased first, so "SUCCESS" or "Success" also continues to the version
        // check; any other value opens the status error screen with the status attached.
        viewModel.serverStatusLiveData.observe(this) { status ->
            when (status.status.lowercase()) {
                "success" -> viewModel.checkLatestVersion()
                else -> navigator().showServerError(ServerErrorType.STATUS_ERROR, status)
            }
        }

        viewModel.updateEvent.observe(this) {
            navigator().openUpdate()
        }

        viewModel.proceedEvent.observe(this) {
            // True sends the user through checkAndNavigate, false goes straight to main; the
            // screen is closed after either start call.
            if (skipTime().showItNow(SkipTimeType.FIRST_APP_OPEN)) {
                checkAndNavigate()
            } else {
                navigateToMain()
            }

            closeScreen()
        }

        viewModel.exitEvent.observe(this) {
            val googleAvailability = GoogleApiAvailability.getInstance()
            val result = googleAvailability.isGooglePlayServicesAvailable(this)
            if (googleAvailability.isUserResolvableError(result)) {
                // Only errors the user can resolve get the system dialog, with 9000 as its request
                // code; dismissing it exits the app.
                googleAvailability.getErrorDialog(this, result, 9000).apply {
                    setCanceledOnTouchOutside(false)
                    setOnDismissListener {
                        exitApp()
                    }
                    show()
                }
            } else {
                showToast("죄송합니다. 해당 기기에서는 Google Play 서비스를 지원하고 있지 않습니다.")
                FirebaseCrashlytics.getInstance().recordException(Exception("Google Play Service Not Supported"))
            }
        }

        viewModel.userAuthState.observe(this) { userAuth ->
            if (userAuth == true) {
                onAuthenticated()
            } else {
                onNotAuthenticated()
            }
        }

        viewModel.toastMessage.observe(this) { message ->
            if (message?.isNotEmpty() == true) {
                showToast(message)
            }
        }

        viewModel.messageDialogEvent.observe(this) { entity ->
            entity?.also {
                // The dialog can't be cancelled, so the user must pick one of the entity's
                // buttons.
                showAlertDialog(
                    entity.title,
                    entity.message,
                    entity.positive,
                    entity.positiveClickListener,
                    entity.negative,
                    entity.negativeClickListener,
                    cancelable = false
                )
            }
        }

        viewModel.finishWithResultEvent.observe(this@SplashActivity) {
            // RESULT_OK is set before closing; finishEvent below closes without setting a result.
            setResult(RESULT_OK)
            closeScreen()
        }

        viewModel.finishEvent.observe(this@SplashActivity) {
            closeScreen()
        }

        viewModel.exitAppEvent.observe(this) {
            exitApp()
        }
    }

    private fun navigateToMain() {
        Unit.let {
            val intent = intent
            // If a deep link URI was resolved but the intent carries no data, the URI is copied
            // in; existing intent data is kept as is.
            if (intentUri != null && intent.data == null) {
                intent.data = intentUri
            }

            AppNavigator.startMainActivity(this@SplashActivity, intent)
        }
    }

    private fun checkAndNavigate() {
        // Main is opened only when both user info and a token are saved; if either is missing,
        // onboarding starts with the original intent.
        if (UserManager.isUserInfoSaved() && DdocDocToken.isTokenSaved()) {
            navigateToMain()

        } else {
            navigator().startOnboarding(intent)
        }
    }
}
