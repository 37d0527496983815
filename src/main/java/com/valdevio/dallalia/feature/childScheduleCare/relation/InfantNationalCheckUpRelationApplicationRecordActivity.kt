/*
 * Builds the launch Intent for a Compose screen and, on creation, shows RelationApplicationScreen
 * inside DdsTheme with two navigation objects. A caller uses createIntent to pack a payload under
 * the "payload" key and a SyncState under the "data" key. Both navigation fields must be assigned
 * before the content is first composed, because the screen reads them at that point.
 */
package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.SyncState
import app.childcare.inject.InfantNationalCheckUpRelationRecordActivityBase
import app.navigation5.NavigationIntents
import app.ui.relation.RelationApplicationScreen
import app.chart.UserNavigationCompat

class InfantNationalCheckUpRelationApplicationRecordActivity : InfantNationalCheckUpRelationRecordActivityBase() {
    companion object {
        /**
         * Each putExtra returns the same Intent, so the chain produces one Intent that carries
         * both extras. Whatever reads them must use these exact key strings.
         */
        fun createIntent(
            context: Context, items: InfantNationalCheckUpRelationApplicationPayload, flow: SyncState,
        ) : Intent =
        Intent(context, InfantNationalCheckUpRelationApplicationRecordActivity::class.java)
            .putExtra("payload", items)
            .putExtra("data", flow)
    }
    lateinit var childScheduleCareNavigation : NavigationIntents
 lateinit var userNavigationCompat: UserNavigationCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                RelationApplicationScreen(
                 childScheduleCareNavigation = childScheduleCareNavigation, userNavigationCompat = userNavigationCompat
                )
            }
        }
    }
}
