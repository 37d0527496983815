package com.valdevio.dallalia.ui.view.webview;

/**
 * Single entry point for filling WebViewActivity's fields (the app's component implements it).
 */
public interface WebViewActivityInjector {
    void injectWebViewActivity(WebViewActivity webViewActivity);
}
