/*
 * Shows vaccination detail: onCreate renders the detail screen inside the app theme, and the
 * companion builds a launch intent that carries one payload extra.
 */
package com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.immunization.VaccinationDetailPayload
import app.vaccination.detail.VaccinationDetailActivityBase
import app.vaccination.detail.VaccinationDetailScreen
import design.theme.DdsTheme

class VaccinationDetailActivity : VaccinationDetailActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme { VaccinationDetailScreen() }
        }
    }


    companion object {
        /**
         * The payload goes under the "payload" key, so the reading side must use that exact key.
         */
        fun createIntent(context: Context, payload: VaccinationDetailPayload): Intent {
            return Intent(context, VaccinationDetailActivity::class.java)
                .putExtra("payload", payload)
        }
    }
}
