/*
 * Opens payment screens in two ways. One starts an intent made by a PaymentIntentFactory that Hilt
 * provides through the current activity's component. The other launches the Toss payment web view
 * for a result.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import launcher.launchForResult
import app.click.findActivity
import payment.PaymentIntentFactory

class PaymentNavigator(private val context: Context) {
    fun openTossPaymentMethods() {
        // findActivity must yield an Activity; otherwise it throws. Hilt's fromActivity
        // needs it because the entry point lives in ActivityComponent.
        val activity = context.findActivity()
        context.startActivity(
            EntryPointAccessors.fromActivity(activity, PaymentEntryPoint::class.java).intentFactory
                .createIntent(context)
        )
    }

    fun openTossPaymentWebView() {
        // Launched for a result under the inline code 20002, so the caller must match that number
        // when reading the outcome.
        context.launchForResult(
            20002,
            Intent(
                context,
                TossPaymentWebViewActivity::class.java,
            ),
        )
    }

    /**
     * Gives this class, which Hilt does not inject, access to the activity-scoped
     * PaymentIntentFactory.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface PaymentEntryPoint {
        val intentFactory: PaymentIntentFactory
    }
}
