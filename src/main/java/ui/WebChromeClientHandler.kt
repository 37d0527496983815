package ui

/** The web screens' chrome client under the name they use: Android's WebChromeClient. */
typealias WebChromeClientHandler = android.webkit.WebChromeClient
