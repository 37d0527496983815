/*
 * Adapts an ActivityLauncher to the PharmacyNavigator interface: it hands the id straight through
 * and returns the launcher's intent.
 */
package app.navigation3

import android.content.Intent
import app.navigation.PharmacyNavigator
import pharmacy.intent.ActivityLauncher

class PharmacyIntentFactory(private val pharmacyNavigation: ActivityLauncher) : PharmacyNavigator {
    override fun createIntent(id: String): Intent {
        return pharmacyNavigation.createIntent(id)
    }
}
