/*
 * Bridge for a payment web page whose two script calls wrap their arguments in Event objects. Each
 * event is passed to the callback supplied by the constructor's caller.
 */
package app.webview.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import java.io.Serializable

class PaymentJsBridge(
	context: Context,
	private val onJavascriptInterface: (Event) -> Unit
) : JsBridge(context) {

	@JavascriptInterface
	fun setPaymentMethodID(paymentMethodId: String) {
		onJavascriptInterface.invoke(
			Event.OnSetPaymentMethodId(paymentMethodId)
		)
	}

	@JavascriptInterface
	fun showErrorAlert(code: String, message: String) {
		onJavascriptInterface.invoke(
			Event.OnShowErrorAlert(code, message)
		)
	}

	/**
	 * Serializable, so a receiver can store or pass an event.
	 */
	sealed class Event : Serializable {
		data class OnSetPaymentMethodId(val id: String): Event()

		data class OnShowErrorAlert(val code: String, val message: String): Event()
	}
}
