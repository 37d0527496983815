package pharmacy.intent

import android.content.Intent

/** Builds the intent that opens one pharmacy's detail screen. */
interface ActivityLauncher {
    fun createIntent(pharmacyId: String): Intent
}
