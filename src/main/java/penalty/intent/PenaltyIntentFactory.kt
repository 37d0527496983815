/*
 * Implements IntentFactory by returning an explicit Intent that opens PenaltyContainerActivity
 * from the given context, with no extras attached.
 */
package penalty.intent

import navigation.IntentFactory

import android.content.Context
import android.content.Intent

import com.valdevio.dallalia.feature.medicalRecord.penalty.view.PenaltyContainerActivity

class PenaltyIntentFactory : IntentFactory {
    override fun createIntent(context: Context): Intent {
        return Intent(context, PenaltyContainerActivity::class.java)
    }
}
