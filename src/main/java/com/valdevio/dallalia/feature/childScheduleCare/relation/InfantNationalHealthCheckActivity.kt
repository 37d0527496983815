/*
 * Launches and shows a health-check screen. createIntent stores one NationalHealthCheckPayload
 * under the "payload" key, and onCreate composes InfantNationalHealthCheckScreen inside DdsTheme
 * with a single navigation object.
 */
package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import app.immunization.NationalHealthCheckPayload
import app.childcare.inject.InfantNationalHealthCheckActivityBase
import app.navigation5.NavigationIntents
import app.ui.relation.InfantNationalHealthCheckScreen

class InfantNationalHealthCheckActivity: InfantNationalHealthCheckActivityBase() {
    companion object {
        fun createIntent(
            context: Context,
            payload: NationalHealthCheckPayload,
        ) : Intent =
        Intent(context, InfantNationalHealthCheckActivity::class.java)
            .putExtra("payload", payload)
    }

    /**
     * The composition reads this field when it first runs. If the field is still unset then,
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var childScheduleCareNavigation : NavigationIntents

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate comes before setContent, so the base class's own onCreate work has
        // finished before the screen is composed.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                InfantNationalHealthCheckScreen(
                    childScheduleCareNavigation = childScheduleCareNavigation
                )
            }
        }
    }
}
