package reservation

import android.content.Context
import android.content.Intent

/** Builds the intent that opens a hospital's reception or reservation (ReservationIntentFactory). */
interface ReservationService {
    fun createIntent(
        context: Context,
        hospitalId: String,
        hospitalTitle: String,
        medicalType: String,
        serviceTypes: List<String>,
        entryPoint: String
    ): Intent
}
