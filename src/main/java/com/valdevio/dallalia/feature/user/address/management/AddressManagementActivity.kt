/*
 * Hosts the address management screen: the activity receives four injected dependencies and, when
 * created, passes them into a themed Compose route.
 */
package com.valdevio.dallalia.feature.user.address.management

import app.config.LocationSource as LocationManager
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.navigation6.IntentFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import address.management.AddressManagementBaseActivity
import javax.inject.Inject
import design.theme.DdsTheme

class AddressManagementActivity : AddressManagementBaseActivity() {
    /**
     * Each lateinit field must be set before setContent runs, because composing the route reads
     * all four and an unset one throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userNavigation: UserNavigation
    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator
    @Inject
    lateinit var locationManager: LocationManager
    @Inject
    lateinit var compatInterface: IntentFactory

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers open the screen without arguments.
         */
        fun newIntent(context: Context) =
            Intent(context, AddressManagementActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Wrapping the route in DdsTheme gives its content the app theme.
            DdsTheme {
                AddressManagementRoute(
                    userNavigation = userNavigation,
                    coreWebNavigation = coreWebNavigation,
                    locationManager = locationManager,
                    compatInterface = compatInterface
                )
            }
        }
    }
}
