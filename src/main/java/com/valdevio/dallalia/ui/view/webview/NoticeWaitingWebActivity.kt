/*
 * Shows a waiting notice page in a WebView. onCreate asks the view model to fetch the notice, and
 * a successful result supplies the redirect URL that is loaded into the web view, which stays
 * hidden until then. The script injector holds a fixed list of localStorage statements built when
 * the activity is constructed: token entries are set or removed depending on whether a token is
 * saved, plus device and app identifiers. The chrome callbacks drive the progress bar and open
 * requested URLs in another web view screen. Back presses go to the page as an event, and pending
 * injections are disposed in onDestroy.
 */
package com.valdevio.dallalia.ui.view.webview

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.webview.bridge.JsBridge
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.waiting.WaitingEntity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.WebProgressBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import app.global.AppGlobals
import com.valdevio.dallalia.ui.view.webview.BaseWebViewActivity.WebPageType
import ui.ScriptInjectorBase
import ui.WebChromeCallbacks
import webview.NoticeWebViewModel
import java.util.concurrent.TimeUnit

/**
 * 알림 웹 화면
 */
@AndroidEntryPoint
class NoticeWaitingWebActivity :
    DDocWebViewActivity<WebProgressBinding, ScriptInjectorBase, WebChromeCallbacks>(WebProgressBinding::inflate) {
    override val pageType = WebPageType.WAITINGS
    override val webChromeCallbacks = object : WebChromeCallbacks {
        override fun onOpenUrl(url: String) {
            Navigator.openWebView(this@NoticeWaitingWebActivity, url)
        }

        override fun onProgressChanged(progress: Int) {
            // Values 0 to 99 show the bar with that progress; 100 hides it. For example, 42 shows
            // 42, and 100 sets it to GONE.
            if (progress in 0 until 100) {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = progress
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private val viewModel by viewModels<NoticeWebViewModel>()
    /**
     * Lazy, so binding is read only on first use rather than while the activity is being
     * constructed.
     */
    override val webView by lazy { binding.webView }
    override val bridge: JsBridge by lazy { JsBridge(this) }

    /**
     * Each statement ends with a newline, so lines() also yields a trailing empty string. The
     * eight statements become nine elements, which is why the injector filters out empty entries.
     */
    fun buildInitScripts(): List<String> {
        val buffer = StringBuilder()
        if (DdocDocToken.isTokenSaved) {
            buffer.appendLine("localStorage.setItem('userToken','${DdocDocToken.token}');")
            buffer.appendLine("localStorage.setItem('userTokenExpireDate','${DdocDocToken.expireDate}');")
            buffer.appendLine("localStorage.setItem('userRefreshToken','${DdocDocToken.refreshToken}');")
        } else {
            buffer.appendLine("localStorage.removeItem('userToken');")
            buffer.appendLine("localStorage.removeItem('userTokenExpireDate');")
            buffer.appendLine("localStorage.removeItem('userRefreshToken');")
        }
        buffer.appendLine("localStorage.setItem('dd-device-id','${AppGlobals.pref.getDeviceUuid()}');")
        buffer.appendLine("localStorage.setItem('dd-app-version','10.29.2');")
        buffer.appendLine("localStorage.setItem('dd-platform','android');")
        buffer.appendLine("localStorage.setItem('dd-device-model','${Build.MODEL}');")
        buffer.appendLine("localStorage.setItem('dd-device-os-version','${Build.VERSION.RELEASE}');")
        return buffer.toString().lines()
    }

    /**
     * Evaluated once at construction, so a token saved or cleared later is not reflected in these
     * scripts.
     */
    override val scriptInjector: ScriptInjectorBase = ScriptInjector(buildInitScripts())
    private class ScriptInjector(scripts: List<String>) :
        ScriptInjectorBase(scripts) {
        val disposables = CompositeDisposable()

        override fun injectScripts(view: WebView, scripts: List<String>) {
            // Waits 500 ms, then emits each script and evaluates it on the main thread, because
            // WebView calls must run there. Each call adds another subscription to the same
            // composite.
            disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS).flatMap {
                Observable.fromIterable(scripts)
            }.observeOn(AndroidSchedulers.mainThread()).filter { it.isNotEmpty() }
                .subscribe { view.evaluateJavascript(it, null) })
        }

        override fun clearScripts(view: WebView, scripts: List<String>) {
        }
    }

    override fun setupBridge() {
        super.setupBridge()
        this.binding.progressBar.visibility = View.GONE
        this.binding.root.setBackgroundColor(Color.TRANSPARENT)
        // Hidden until the Success branch in onCreate makes it visible.
        this.binding.webView.visibility = View.GONE
    }

    /**
     * super is not called, so the activity stays open. The page receives its backKeyPressed event
     * instead.
     */
    override fun onBackPressed() {
        webView.evaluateJavascript("(function() { window.dispatchEvent(backKeyPressed); })();", null)
    }

    /**
     * Disposing first cancels any delayed injection that has not yet fired, so it cannot run
     * against a destroyed web view.
     */
    override fun onDestroy() {
        (scriptInjector as ScriptInjector).disposables.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fetchNotice()
        lifecycleScope.launch {
            // Loading is dropped here, and Empty is ignored below. Error shows its message as a
            // toast, or an empty string when the message is null.
            viewModel.uiState.filter { it != UiState.Loading }
                .onEach { state ->
                    when (state) {
                        is UiState.Success -> {
                            webView.visibility = View.VISIBLE
                            // The state data is cast to WaitingEntity.Response, and only its
                            // redirectUrl is used.
                            webView.loadUrl((state.data as WaitingEntity.Response).redirectUrl)
                        }
                        is UiState.Error -> showToast(state.error.message ?: "")
                        is UiState.Loading, UiState.Empty -> {
                            // do nothing
                        }
                    }
                }.launchIn(lifecycleScope)
        }
    }
}
