/*
 * Serves the reception-guide flag from the preference store on every read, defaulting to true when
 * the key has no stored value; nothing here writes it.
 */
package app.reception.preference

import preference.PreferenceStore
import repository.ReceptionGuideRepository

class ReceptionGuidePreference(
    private val ddocdocSharedPreference: PreferenceStore
) : ReceptionGuideRepository {

    override val shouldShowReceptionGuide: Boolean
        get() = ddocdocSharedPreference.getBoolean(
            key = "SHOULD_SHOW_RECEPTION_GUIDE",
            boolean = true
        )
}
