/*
 * Implements MedicalRecordSource by building Intents for three screens: review creation, review
 * management and record detail. The first two come from each target activity's own createIntent.
 * The record detail Intent is built here and carries the receptionId.
 */
package app.hospital.review

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.medicalrecord.MedicalRecordSource
import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity
import com.valdevio.dallalia.feature.medicalRecord.review.create.SelteTiaCreateActivity
import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity

class ReviewIntentFactory : MedicalRecordSource {
    override fun createSelteTiaIntent(context: Context, receptionId: String, hospitalTitle: String): Intent {
        return SelteTiaCreateActivity.createIntent(context, receptionId, hospitalTitle)
    }

    override fun createReviewManagementIntent(context: Context): Intent {
        return ReviewManagementActivity.createIntent(context)
    }

    override fun createRecordDetailIntent(context: Context, receptionId: String): Intent {
        val intent = Intent(context, RecordDetailActivity::class.java)
        // The receptionId is passed as an extra under the key "receptionId", so whatever reads it
        // in RecordDetailActivity must use that exact key.
        bundleOf("receptionId" to receptionId).apply {
            intent.putExtras(this)
        }

        return intent
    }
}
