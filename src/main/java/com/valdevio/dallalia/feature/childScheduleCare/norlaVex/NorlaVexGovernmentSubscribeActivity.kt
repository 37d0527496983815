/*
 * Shows the NorlaVex government subscription screen in Compose under DdsTheme. It passes the
 * screen the injected UserNavigationCompat and navigation intents. LAUNCHER.createIntent builds
 * the explicit intent that starts it, and onCreate does not read the extra it carries.
 */
package com.valdevio.dallalia.feature.childScheduleCare.norlaVex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.immunization.ImmunizationStep
import javax.inject.Inject
import app.navigation5.NavigationIntents
import app.norlavex.NorlaVexGovernmentSubscribeActivityBase
import app.midatro.NorlaVexGovernmentScreen
import design.theme.DdsTheme
import app.chart.UserNavigationCompat

class NorlaVexGovernmentSubscribeActivity : NorlaVexGovernmentSubscribeActivityBase() {

    @Inject lateinit var userNavigationCompat: UserNavigationCompat
    @Inject lateinit var childScheduleCareNavigation: NavigationIntents

    companion object LAUNCHER {
        /**
         * Only the step is passed, under "type". This matches NorlaVexCompletedActivity rather
         * than NorlaVexActivity.
         */
        fun createIntent(
            context: Context,
            type: ImmunizationStep
        ): Intent =
            Intent(context, NorlaVexGovernmentSubscribeActivity::class.java)
                .putExtra("type", type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before setContent because the lateinit fields used in the content
        // lambda throw if they are read while unset.
        super.onCreate(savedInstanceState)


        setContent {
            DdsTheme {
                NorlaVexGovernmentScreen(
                    userNavigationCompat = userNavigationCompat,
                    childScheduleCareNavigation = childScheduleCareNavigation
                )
            }
        }

    }
}
