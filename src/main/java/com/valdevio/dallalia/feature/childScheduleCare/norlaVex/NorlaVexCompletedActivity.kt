/*
 * Shows the NorlaVex completion screen in Compose under DdsTheme. It hands the screen the injected
 * navigation intents and UserNavigationCompat. Callers build its intent with
 * LAUNCHER.createIntent, which stores three extras, and onCreate reads none of them itself.
 */
package com.valdevio.dallalia.feature.childScheduleCare.norlaVex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.immunization.ImmunizationStep
import javax.inject.Inject
import app.navigation5.NavigationIntents
import app.norlavex.NorlaVexCompletedActivityBase
import app.midatro.NorlaVexCompletedScreen
import design.theme.DdsTheme
import app.chart.UserNavigationCompat

class NorlaVexCompletedActivity : NorlaVexCompletedActivityBase() {

    @Inject lateinit var childScheduleCareNavigation: NavigationIntents
    @Inject lateinit var userNavigationCompat: UserNavigationCompat


    companion object LAUNCHER {
        /**
         * "payload" holds the method string and "type" holds the ImmunizationStep. In
         * NorlaVexActivity, "payload" is the step.
         */
        fun createIntent(
            context: Context,
            method: String,
            telecom: String,
            type: ImmunizationStep
        ): Intent =
            Intent(context, NorlaVexCompletedActivity::class.java)
                .putExtra("payload", method)
                .putExtra("telecom", telecom)
                .putExtra("type", type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit fields read inside setContent throw if they are unset, so super.onCreate
        // has to run before the content is set.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                NorlaVexCompletedScreen(
                    childScheduleCareNavigation = childScheduleCareNavigation,
                    userNavigationCompat = userNavigationCompat

                )
            }
        }
    }
}
