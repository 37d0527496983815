/*
 * Enables the feature only until the stored flag DID_SHOW_APP_REVIEW_POP_UP becomes true.
 */
package app.impl

import app.config.FeatureFlag
import preference.PreferenceStore

class ReviewPromptPolicy(
    private val sharedPreference: PreferenceStore
): FeatureFlag {
    override fun isEnabled(): Boolean {
        return !sharedPreference.getBoolean("DID_SHOW_APP_REVIEW_POP_UP")
    }
}
