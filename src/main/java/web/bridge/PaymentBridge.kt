package web.bridge

import android.webkit.JavascriptInterface

import com.valdevio.dallalia.feature.core_web.WebViewJsBridge

import java.io.Serializable

/**
 * Turns two JavaScript callbacks from a payment page into PaymentEvent values and hands each one
 * straight to the eventHandler lambda supplied by the owner.
 */
class PaymentBridge(
    baseWebListener: WebViewJsBridge.JsBridgeListener,
    private val eventHandler: (PaymentEvent) -> Unit
) : WebViewJsBridge(baseWebListener) {

    /**
     * Serializable, so events can be placed in a Bundle or Intent.
     */
    sealed class PaymentEvent : Serializable {
        data class OnSetPaymentMethodId(val id: String) : PaymentEvent()
        data class OnShowErrorAlert(val code: String, val message: String) : PaymentEvent()
    }

    /**
     * The payment method id is passed through as a string, without checks.
     */
    @JavascriptInterface
    fun setPaymentMethodID(paymentMethodId: String) {
        eventHandler(PaymentEvent.OnSetPaymentMethodId(paymentMethodId))
    }

    @JavascriptInterface
    fun showErrorAlert(code: String, message: String) {
        eventHandler(PaymentEvent.OnShowErrorAlert(code, message))
    }
}
