/*
 * Hosts the payment list screen. The activity is injected by Hilt, and onCreate passes its two
 * injected collaborators straight to the PaymentListRoute composable. The companion builds the
 * intent that opens it.
 */
package com.valdevio.dallalia.feature.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.dialog3.PaymentListHiltActivity
import app.dialog3.PaymentListRoute
import app.dialog3.PaymentNavigator
import app.core.SnackBarController

@AndroidEntryPoint
class PaymentListActivity : PaymentListHiltActivity() {
    /**
     * The intent carries no extras, so the screen gets no arguments from its caller.
     */
    companion object { fun createIntent(context: Context) = Intent(context, PaymentListActivity::class.java) }
    @Inject lateinit var snackBarHandler: SnackBarController
    @Inject lateinit var paymentCompatInterface: PaymentNavigator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PaymentListRoute(snackBarHandler = snackBarHandler, paymentCompatInterface = paymentCompatInterface) }
    }
}
