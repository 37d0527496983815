package ui

/** What a web screen's chrome client hands to the screen: a window the page opens, and loading progress (0..100). */
interface WebChromeCallbacks {
    fun onOpenUrl(url: String)

    fun onProgressChanged(progress: Int)
}
