/*
 * Web bridge whose closeExamination call ignores its argument and finishes the hosting activity.
 */
package app.webview.bridge

import android.content.Context
import android.webkit.JavascriptInterface

class ExaminationJsBridge(context: Context) : JsBridge(context) {
	@JavascriptInterface
	fun closeExamination(data: String) {
		closeWebView()
	}
}
