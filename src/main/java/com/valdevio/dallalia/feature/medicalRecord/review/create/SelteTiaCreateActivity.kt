/*
 * Shows the review creation screen in Compose. Callers build its launch intent with createIntent,
 * which stores the reception id and hospital title as extras under fixed keys.
 */
package com.valdevio.dallalia.feature.medicalRecord.review.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.seltetia.SelteTiaCreateBaseActivity
import app.seltetia.SelteTiaCreateRoute
import design.theme.DdsTheme

@AndroidEntryPoint
class SelteTiaCreateActivity : SelteTiaCreateBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The review form inside the app theme (what the composables holder's lambdas draw).
        setContent {
            DdsTheme.theme {
                SelteTiaCreateRoute()
            }
        }
    }

    companion object {
        /**
         * Whatever reads these extras must use the same "RECEPTION_ID" and "HOSPITAL_TITLE" keys,
         * since SelteTiaCreateRoute is called here with no arguments.
         */
        fun createIntent(context: Context, receptionId: String, hospitalTitle: String): Intent {
            return Intent(context, SelteTiaCreateActivity::class.java).apply {
                putExtra("RECEPTION_ID", receptionId)
                putExtra("HOSPITAL_TITLE", hospitalTitle)
            }
        }
    }
}
