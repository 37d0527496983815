package com.valdevio.dallalia.feature.medicalRecord.review.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.seltetia.SelteTiaCreateBaseActivity
import app.seltetia.SelteTiaCreateComposables

@AndroidEntryPoint
class SelteTiaCreateActivity : SelteTiaCreateBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content comes ready-made from the composables holder; unlike sibling screens, no
        // DdsTheme wrapper is added here.
        setContent(content = SelteTiaCreateComposables.content)
    }

    companion object {
        /**
         * The keys are upper-case, unlike "receptionId" on record detail, so readers must use
         * these exact names.
         */
        fun createIntent(context: Context, receptionId: String, hospitalTitle: String): Intent {
            return Intent(context, SelteTiaCreateActivity::class.java).apply {
                putExtra("RECEPTION_ID", receptionId)
                putExtra("HOSPITAL_TITLE", hospitalTitle)
            }
        }
    }
}
