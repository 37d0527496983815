package pharmacy.intent

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity

/**
 * Provides the pharmacy detail screen intent.
 *
 * @param context Context for creating the intent.
 */
class PharmacyDetailIntentProvider(private val context: Context) : ActivityLauncher {

    /**
     * Creates the pharmacy detail intent.
     * @param pharmacyId Pharmacy identifier.
     * @return Intent for [PharmacyDetailActivity].
     */
    override fun createIntent(pharmacyId: String): Intent {
        // The id is passed straight to PharmacyDetailActivity.createIntent, and the intent is built
        // with the context given at construction.
        return PharmacyDetailActivity.createIntent(context, pharmacyId)
    }
}
