/*
 * Hosts the NorlaVex screen in Compose under DdsTheme and passes it the injected web navigator and
 * navigation intents. Callers build its intent with LAUNCHER.createIntent, and onCreate does not
 * read that extra itself.
 */
package com.valdevio.dallalia.feature.childScheduleCare.norlaVex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.immunization.ImmunizationStep
import javax.inject.Inject
import app.navigation5.NavigationIntents
import app.norlavex.NorlaVexActivityBase
import app.midatro.NorlaVexScreen
import design.theme.DdsTheme
import app.web.navigation.InternalWebNavigator

class NorlaVexActivity : NorlaVexActivityBase() {

    @Inject lateinit var coreWebNavigation: InternalWebNavigator
    @Inject lateinit var childScheduleCareNavigation: NavigationIntents


    companion object LAUNCHER {
        /**
         * Here "payload" carries the ImmunizationStep. NorlaVexCompletedActivity uses "type"
         * for the step instead.
         */
        fun createIntent(
            context: Context,
            type: ImmunizationStep
        ): Intent =
            Intent(context, NorlaVexActivity::class.java)
                .putExtra("payload", type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come before setContent because the content lambda reads lateinit
        // fields, and reading one before it is set throws.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                NorlaVexScreen(
                    coreWebNavigation = coreWebNavigation,
                    childScheduleCareNavigation = childScheduleCareNavigation
                )
            }
        }
    }
}
