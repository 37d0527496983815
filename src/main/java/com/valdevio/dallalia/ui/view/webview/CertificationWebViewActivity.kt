/*
 * Hosts a WebView for a sign-in certification flow, loading the URL from the "url" intent extra
 * and handing its WebView, page callback, chrome callback and certification manager to BaseWebView
 * through the overridden getters. The page callback injects a script that writes the DdocDocToken
 * token into localStorage after a delay, and it clears history whenever a page finishes. The
 * nested controller reports results by setting the activity result and finishing. Both composite
 * disposables are disposed in onDestroy.
 */
package com.valdevio.dallalia.ui.view.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.DdocDocToken
import a7.ActivityCertificationWebBinding
import bl.WebChromeCallback
import dagger.hilt.android.AndroidEntryPoint
import dl.CertificationController
import dl.CertificationManager
import dl.DefaultCertificationManager
import fh.BatteryOptimizationDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jl.NetworkErrorHandler
import o8.AppNavigator
import qa.ThrottledClickListener
import va.ErrorHandler
import va.ToastUtil
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class CertificationWebViewActivity :
    BaseWebView<ActivityCertificationWebBinding>(R.layout.activity_certification_web) {

    @Inject
    lateinit var networkErrorHandler: NetworkErrorHandler

    private val webView: WebView by lazy { binding.webView }
    private val url: String? by lazy { intent.getStringExtra("url") }
    private val certificationType = WebViewType.CERTIFICATION_SIGN_IN
    /**
     * Lazy so the injected networkErrorHandler is read only after Hilt has injected it, which
     * happens in super.onCreate; building this at construction would read an uninitialized
     * lateinit property.
     */
    private val certificationController: CertificationManager by lazy {
        DefaultCertificationManager(
            this,
            ActivityCertificationController(this, networkErrorHandler)
        )
    }

    private val disposables = CompositeDisposable()

    class ScriptInjectingWebViewClient(scripts: List<String>) : WebViewCallback(scripts) {
        val scriptDisposables = CompositeDisposable()

        // Waits 500 ms, emits each script, drops empty strings and evaluates the rest on the main
        // thread, ignoring their results. The subscription goes into scriptDisposables so
        // onDestroy can cancel a timer that is still pending.
        override fun injectScripts(view: WebView, scripts: List<String>) {
            scriptDisposables.add(Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .flatMap { Observable.fromIterable(scripts) }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.evaluateJavascript(it, null) })
        }

        // Returning false lets the WebView load every URL itself.
        override fun shouldOverrideUrlLoading(url: String): Boolean = false

        // Clearing on each finished page leaves only the current entry, so onBackPressed usually
        // finds nothing to go back to and falls through to super.
        override fun onPageFinished(view: WebView, url: String?) {
            view.clearHistory()
            super.onPageFinished(view, url)
        }

        override fun onScriptsLoaded(view: WebView, scripts: List<String>) {
        }
    }

    // Split into lines; empty lines are skipped when the scripts are injected
    private val initialScripts: List<String>
        get() = buildString {
            // A null token writes an empty value. The trailing newline makes lines() end with an
            // empty element: a token abc gives ["localStorage.setItem('userToken','abc');", ""],
            // and injectScripts filters out the second element.
            append("localStorage.setItem('userToken','")
            append(DdocDocToken.token ?: "")
            append("');")
            append("\n")
        }.lines()

    /**
     * initialScripts is read once here, at construction, so the token captured is the one present
     * when the activity object is created.
     */
    private val webViewClient = ScriptInjectingWebViewClient(
        scripts = initialScripts
    )

    class ActivityCertificationController(
        private val activity: Activity,
        private val networkErrorHandler: NetworkErrorHandler,
    ) : CertificationController {
        override val disposables: CompositeDisposable by lazy { CompositeDisposable() }

        // Read from the intent on every access; the non-null cast throws if the extra is missing
        // or has another type.
        override val type: Type
            get() = activity.intent.getSerializableExtra("certification") as Type

        // Inside the lambda, javaClass resolves to the controller, so its class name is passed to
        // the handler.
        override val errorHandler: (Throwable) -> String
            get() = {
                networkErrorHandler.handle(it, javaClass.name)
            }

        // Every result path goes through here, so setting a result always also finishes the
        // activity.
        override val resultCallback: (resultCode: Int, intent: Intent) -> Unit
            get() = { resultCode, intent ->
                activity.setResult(resultCode, intent)
                activity.finish()
            }

        override val messageHandler: (message: String) -> Unit
            get() = { message -> ToastUtil.show(activity, message) }

        // The dialog is not cancelable, so confirm is the only exit; it reports RESULT_CANCELED,
        // shows a toast and finishes.
        override fun showRestrictionDialog() {
            BatteryOptimizationDialog(
                activity = activity,
                title = "회원가입 제한 안내",
                message = "똑닥 서비스는 만 14세 이상 이용이 가능합니다.",
                positiveButtonText = "확인",
                onConfirm = {
                    // 실패시 실행할것
                    resultCallback(Activity.RESULT_CANCELED, Intent())
                    messageHandler("본인 인증이 정상처리되지 않았습니다.")
                    activity.finish()
                },
                cancelable = false
            ).show()
        }

        // Defaults to false when the extra is absent.
        override fun isGoMain(): Boolean {
            return activity.intent.getBooleanExtra("isGoMain", false)
        }

        // Same exit as showRestrictionDialog, but with an empty title and a message taken from
        // ErrorHandler for the throwable.
        override fun showVerificationFailed(throwable: Throwable) {
            BatteryOptimizationDialog(
                activity = activity,
                title = "",
                message = ErrorHandler.toMessage(throwable),
                positiveButtonText = "확인",
                onConfirm = {
                    // 실패시 실행할것
                    resultCallback(Activity.RESULT_CANCELED, Intent())
                    messageHandler("본인 인증이 정상처리되지 않았습니다.")
                    activity.finish()
                },
                cancelable = false
            ).show()
        }
    }

    override fun getWebViewType(): WebViewType = certificationType

    override fun getWebViewInstance(): WebView = webView

    override fun getWebViewCallback(): WebViewCallback = webViewClient

    override fun getCertificationManager(): CertificationManager = certificationController

    override fun getWebChromeCallback(): WebChromeCallback {
        return webChromeClient
    }

    private val webChromeClient = object : WebChromeCallback {
        override fun openUrl(url: String) {
            AppNavigator.openUrl(this@CertificationWebViewActivity, url)
        }

        override fun onProgressChanged(progress: Int) {
            // Values 0 to 99 show the bar, for example 42 shows it at 42. A value of 100, or any
            // value outside that range, hides it.
            if (progress in 0..99) {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = progress
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }

        override fun showDialog(
            message: String?,
            positiveButtonText: String?,
            onPositive: () -> Unit,
            negativeButtonText: String?,
            onNegative: () -> Unit,
            cancelable: Boolean?,
            certificationResultCode: Int?
        ) {
            // Builds a dialog with no title, in which each button just runs its matching callback.
            BatteryOptimizationDialog(
                activity = this@CertificationWebViewActivity,
                title = null,
                message = message,
                positiveButtonText = positiveButtonText,
                onConfirm = { onPositive.invoke() },
                negativeButtonText = negativeButtonText,
                onCancel = { onNegative.invoke() }
            ).show()
        }
    }


    override fun onBackPressed() {
        val backForwardList = webView.copyBackForwardList()
        // Navigates back inside the page history while any exists; otherwise the default back
        // handling runs.
        if (webView.canGoBack() && backForwardList.size > 0) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra("signInProvider")

        // A missing extra loads an empty URL.
        webView.loadUrl(url ?: "")

        // Closing through this button sets no result before finishing.
        binding.ivClose.setOnClickListener(
            ThrottledClickListener(300) {
                finish()
            }
        )
    }

    override fun onDestroy() {
        // Disposing scriptDisposables cancels a pending injection timer, so scripts are not
        // evaluated on the WebView after destruction.
        disposables.dispose()
        webViewClient.scriptDisposables.dispose()
        super.onDestroy()
    }

}
