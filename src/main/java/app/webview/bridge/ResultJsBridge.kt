/*
 * Bridge variant whose no-argument closeWebview reports RESULT_OK to the caller before it finishes
 * the activity.
 */
package app.webview.bridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface

class ResultJsBridge(private val activityContext: Context) : JsBridge(activityContext) {

	@JavascriptInterface
	override fun closeWebview() {
		(activityContext as Activity).setResult(Activity.RESULT_OK)
		(activityContext as Activity).finish()
	}
}
