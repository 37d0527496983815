/*
 * Runs web page actions only once the user is logged in or certified, and keeps the page's
 * localStorage tokens in step with the app's. requestLogIn and requireLogIn store the action in
 * pendingAction or pendingActionAfterResult, then run it, show a login dialog or launch
 * certification. The dialog listener and the two result paths then resume or drop those stored
 * actions. Bridge callbacks added in onCreate start login on the UI thread and token refresh,
 * which saves the tokens, copies them into localStorage and fires a window event. The base
 * onCreate must run first so that binding and the bridge's base callbacks are set before the login
 * callbacks are added.
 */
package com.valdevio.dallalia.ui.view.webview

import app.fragment2.ActivityResultHandler
import app.fragment2.ActivityResultHandler.ActivityResultData
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import app.fragment.AccountRepository
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import app.fragment2.REQUEST_CODE_LOGIN
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

abstract class RequestLoginWebViewActivity<VB : ViewDataBinding, WVC : WebViewClient, WCC : WebChromeClient>(private val layoutId: Int) :
    BaseWebViewActivity(layoutId) {

    lateinit var activityResultHandler: ActivityResultHandler

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var postRefreshTokenUseCase: PostRefreshTokenUseCase

    @Inject
    lateinit var getTokenUseCase: GetTokenUseCase

    @Inject
    lateinit var saveTokenUseCase: SaveTokenUseCase

    /**
     * Action waiting on the login dialog or a login result; set by requestLogIn and cleared once
     * the dialog answers or an OK result re-runs it.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Action from requireLogIn; it runs on an OK result only when pendingAction is null.
     */
    private var pendingActionAfterResult: (() -> Unit)? = null
    /**
     * Remembered so that the re-run after a result keeps the same certification requirement.
     */
    private var certificationRequired: Boolean = false

    /**
     * Registered in a field initializer, that is during construction, which the Activity Result
     * API requires before the activity reaches STARTED.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLoginActivityResult(result)
    }

    /**
     * Every result from handleActivityResult is published here, OK or not; the processor is
     * completed in onDestroy.
     */
    val eventProcessor: PublishProcessor<ActivityResultEvent> =
        PublishProcessor.create<ActivityResultEvent>()


    fun postRequestLogIn() {
        // Posting through the view runs the login flow on the UI thread, where dialogs and the
        // WebView may be touched, even when the bridge callback fires on another thread.
        webView.post {
            runRequestLogIn()
        }
    }

    fun runRequestLogIn() {
        requestLogIn({ onLoginSuccess() })
    }

    fun onLoginSuccess() {
        saveTokensToWebStorage()
        // Tokens are written first so a listener for the event can read them from localStorage.
        webView.evaluateJavascript("(function() { window.dispatchEvent(loginSuccess); })();", null)
    }

    fun dispatchLoginEvent(eventName: String) {
        lifecycleScope.launch {
            val tokens = getTokenUseCase()
            // With no stored tokens, the page's copies are removed and no refresh is attempted.
            if (tokens.isNullOrEmpty()) {
                clearLocalTokens()
                return@launch
            }
            postRefreshTokenUseCase()
                .catch {
                    // A failed refresh also clears the page's copies; this path does not touch the
                    // app's stored tokens.
                    clearLocalTokens()
                }
                .collect { remote ->
                    val it = remote as DdocdocAuthToken.Response
                    saveTokenUseCase(it.scope, it.accessToken, it.refreshToken, it.expiresIn)
                    saveTokensToWebStorage()
                    // The name is spliced into script text, e.g. "payment" dispatches
                    // paymentTokenRefresh; a name that fails the check, such as "my-page", still
                    // gets its tokens saved but no event.
                    if (isScriptIdentifier(eventName)) {
                        webView.evaluateJavascript(
                            "(function() { window.dispatchEvent(${eventName}TokenRefresh); })();",
                            null
                        )
                    }
                }
        }
    }

    /**
     * Accepts a letter, _ or $ as the first character and only letters, digits, _ or $ after it;
     * "" and "1a" are rejected. Kotlin's isLetter also accepts non-ASCII letters.
     */
    private fun isScriptIdentifier(name: String): Boolean =
        name.isNotEmpty() &&
            (name[0].isLetter() || name[0] == '_' || name[0] == '$') &&
            name.all { it.isLetterOrDigit() || it == '_' || it == '$' }

    private fun registerDialogResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "RequestLoginDialog",
            this
        ) { requestKey, bundle ->
            onDialogResult(requestKey, bundle)
        }
    }


    private fun onDialogResult(requestKey: String, bundle: Bundle) {
        // A missing parcel reads as null and, like any non-positive result, only drops the pending
        // action.
        when (bundle.getParcelable<CommonDialogResult>("loginResult")) {
            CommonDialogResult.PositiveResult -> {
                pendingAction?.invoke()
                pendingAction = null
            }

            else -> pendingAction = null
        }
    }

    fun onLoginActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Only RESULT_OK is handled, and other codes leave both stored actions in place. A
                // stored login action goes back through requestLogIn with its saved flag, which
                // may launch certification again or run the action; otherwise the
                // certification-wait action runs.
                pendingAction?.let { action ->
                    requestLogIn(action, certificationRequired)
                    pendingAction = null
                } ?: pendingActionAfterResult?.let {
                    it.invoke()
                    pendingActionAfterResult = null
                }
            }

        }
    }

    private fun clearLocalTokens() {
        // Removes the same three keys that saveTokensToWebStorage writes.
        webView.evaluateJavascript("localStorage.removeItem('userToken');", null)
        webView.evaluateJavascript("localStorage.removeItem('userTokenExpireDate');", null)
        webView.evaluateJavascript("localStorage.removeItem('userRefreshToken');", null)
    }

    private fun handleActivityResult(activityResult: ActivityResultData) {
        // Subscribers see every result before the result code is checked.
        eventProcessor.onNext(
            ActivityResultEvent(
                activityResult.requestCode,
                activityResult.result.resultCode,
                activityResult.result.data
            )
        )
        // Only an OK result for REQUEST_CODE_LOGIN resumes a stored action, in the same order that
        // onLoginActivityResult uses.
        if (activityResult.result.resultCode != Activity.RESULT_OK) return
        when (activityResult.requestCode) {
            REQUEST_CODE_LOGIN -> {
                pendingAction?.let { action ->
                    requestLogIn(action, certificationRequired)
                    pendingAction = null
                } ?: pendingActionAfterResult?.let {
                    it.invoke()
                    pendingActionAfterResult = null
                }
            }
        }
    }

    private fun initActivityResultHandler() {
        activityResultHandler = (object : ActivityResultHandler(this) {
            override fun onResult(activityResult: ActivityResultData) {
                handleActivityResult(activityResult)
            }
        })
    }

    fun requestLogIn(action: () -> Unit, needCertificationCheck: Boolean = false) {
        // Stored first so that a dialog answer or an activity result can resume the action later.
        pendingAction = action
        certificationRequired = needCertificationCheck
        when {
            !UserManager.isUserInfoSaved() -> {
                // RequestLoginDialog.newInstance(), through the program's dialog factory.
                accountRepository.createRequestLoginDialog("")
                    .show(supportFragmentManager, "RequestLoginDialog")
            }

            else -> {
                // A null user counts as not certified, because nameCheck must be exactly true.
                if (needCertificationCheck && UserManager.user?.nameCheck != true) {
                    activityLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
                    return
                }
                // Runs at once when certification is not needed or nameCheck is already true.
                action()
            }
        }
    }

    fun saveTokensToWebStorage() {
        // Each value is placed inside single quotes in the script; a null property becomes the
        // text "null".
        webView.evaluateJavascript(
            "localStorage.setItem('userToken','${DdocDocToken.token}');",
            null
        )
        webView.evaluateJavascript(
            "localStorage.setItem('userTokenExpireDate','${DdocDocToken.expireDate}');",
            null
        )
        webView.evaluateJavascript(
            "localStorage.setItem('userRefreshToken','${DdocDocToken.refreshToken}');",
            null
        )
    }

    fun requireLogIn(action: () -> Unit) {
        pendingActionAfterResult = action
        when {
            // A non-empty getUserDi() value runs the action at once; otherwise it waits for an OK
            // certification result.
            UserManager.getUserDi().isNotEmpty() -> pendingActionAfterResult?.invoke()
            else -> activityLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
        }
    }

    fun setupLoginBridge() {
        with(bridge) {
            // Login requests from the page go through postRequestLogIn, and token requests pass
            // the page's name on to dispatchLoginEvent.
            loginCallback = {
                postRequestLogIn()
            }
            userTokenCallback = {
                dispatchLoginEvent(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate first sets binding and the base bridge callbacks; the result handler, the
        // login callbacks and the dialog listener are added after it.
        initActivityResultHandler()
        setupLoginBridge()
        registerDialogResultListener()
    }

    override fun onDestroy() {
        // The processor is completed before super's teardown, so subscribers' streams end while
        // the activity is still alive.
        eventProcessor.onComplete()
        super.onDestroy()
    }
}
