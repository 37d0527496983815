/*
 * Shows a service error screen built from a ServiceErrorPayload that the starting intent carries.
 * createIntent writes the payload under "PAYLOAD" and adds the new-task flag. onCreate reads it
 * back with the API that suits the running SDK level, then passes it to the route along with the
 * injected snackbar controller and web navigator.
 */
package com.valdevio.dallalia.feature.misc.error

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import serviceerror.ServiceErrorBaseActivity
import app.mutation2.ServiceErrorRoute
import app.core.SnackBarController
import app.web.navigation.InternalWebNavigator

@AndroidEntryPoint
class ServiceErrorActivity : ServiceErrorBaseActivity() {

    @Inject
    lateinit var snackBarHandler: SnackBarController

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelableExtra(String, Class) exists only from API 33. Older devices use
        // the generic form, which is deprecated on newer levels.
        val payload = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("PAYLOAD", ServiceErrorPayload::class.java)
        } else {
            intent.getParcelableExtra<ServiceErrorPayload>("PAYLOAD")
        } ?: return

        setContent {
            ServiceErrorRoute(
                snackBarHandler = snackBarHandler,
                coreWebNavigation = coreWebNavigation,
                payload = payload
            )
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            payload: ServiceErrorPayload
        ): Intent {
            return Intent(context, ServiceErrorActivity::class.java).apply {
                putExtra("PAYLOAD", payload)
                // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-Activity context,
                // such as the application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
