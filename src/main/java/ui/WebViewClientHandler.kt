package ui

/** The web screens' page client under the name they use: Android's WebViewClient. */
typealias WebViewClientHandler = android.webkit.WebViewClient
