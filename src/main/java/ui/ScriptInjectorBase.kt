package ui

import android.webkit.WebView

/**
 * The scripts a web screen runs in its page: [inject] runs them once the page has loaded, [clear]
 * undoes them when the screen goes away. Each screen decides how (timing, order).
 */
abstract class ScriptInjectorBase(private val scripts: List<String>) {

    abstract fun injectScripts(view: WebView, scripts: List<String>)

    abstract fun clearScripts(view: WebView, scripts: List<String>)

    fun inject(view: WebView) {
        injectScripts(view, scripts)
    }

    fun clear(view: WebView) {
        clearScripts(view, scripts)
    }
}
