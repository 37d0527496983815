package app.navigation

import android.content.Intent

/** Builds the intent that opens a pharmacy's detail (implemented by app.navigation3.PharmacyIntentFactory). */
interface PharmacyNavigator {
    fun createIntent(id: String): Intent
}
