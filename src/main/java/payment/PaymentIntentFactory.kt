package payment

import android.content.Context
import android.content.Intent

/**
 * The intent of the payment-methods screen, which PaymentNavigator.openTossPaymentMethods starts.
 */
interface PaymentIntentFactory {
    fun createIntent(context: Context): Intent
}
