package penalty

import android.content.Context
import android.content.Intent

/**
 * Opens the penalty (no-show) screen. Implemented by penalty.intent.PenaltyIntentFactory.
 */
interface PenaltyNavigation {
    fun createIntent(context: Context): Intent
}
