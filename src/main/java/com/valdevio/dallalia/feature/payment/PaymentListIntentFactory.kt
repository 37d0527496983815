/*
 * Implements PaymentIntentFactory by delegating to PaymentListActivity.createIntent, so callers
 * get the payment list intent without naming the activity.
 */
package com.valdevio.dallalia.feature.payment

import android.content.Context
import android.content.Intent
import payment.PaymentIntentFactory

class PaymentListIntentFactory : PaymentIntentFactory {
    override fun createIntent(context: Context): Intent {
        return PaymentListActivity.createIntent(context)
    }
}
