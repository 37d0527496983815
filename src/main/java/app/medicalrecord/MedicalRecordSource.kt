package app.medicalrecord

import android.content.Context
import android.content.Intent

/**
 * Opens the medical-record screens: a reception's review, the review management and a reception's
 * record detail. Implemented by app.hospital.review.ReviewIntentFactory.
 */
interface MedicalRecordSource {
    fun createSelteTiaIntent(context: Context, receptionId: String, hospitalTitle: String): Intent

    fun createReviewManagementIntent(context: Context): Intent

    fun createRecordDetailIntent(context: Context, receptionId: String): Intent
}
