/*
 * Shows vaccination information: onCreate renders the information route inside the app theme, and
 * the companion builds a launch intent with no extras.
 */
package com.valdevio.dallalia.feature.childScheduleCare.vaccination.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.vaccination.information.HiltVaccinationInformationActivity
import app.vaccination.information.VaccinationInformationRoute
import design.theme.DdsTheme

@AndroidEntryPoint
class VaccinationInformationActivity : HiltVaccinationInformationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme { VaccinationInformationRoute() }
        }
    }

    companion object {
        /**
         * The intent holds only the target class, so callers pass no input to this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VaccinationInformationActivity::class.java)
        }
    }
}
