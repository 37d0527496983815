/*
 * Launches and shows the vaccination relation application screen. createIntent stores an
 * InfantVaccinateRelationApplicationPayload under "payload" and a SyncState under "data", the same
 * keys the check-up record activity uses. onCreate composes
 * InfantVaccinateRelationApplicationScreen inside DdsTheme.
 */
package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import app.immunization.InfantVaccinateRelationApplicationPayload
import app.immunization.SyncState
import app.childcare.inject.InfantVaccinateRelationRecordActivityBase
import app.navigation5.NavigationIntents
import app.ui.relation.InfantVaccinateRelationApplicationScreen
import app.chart.UserNavigationCompat

class InfantVaccinateRelationApplicationRecordActivity: InfantVaccinateRelationRecordActivityBase() {
    companion object {
        fun createIntent(
            context: Context,
            payload: InfantVaccinateRelationApplicationPayload,
            flow: SyncState,
        ) : Intent =
        Intent(context, InfantVaccinateRelationApplicationRecordActivity::class.java)
            .putExtra("payload", payload)
            .putExtra("data", flow)
    }
    lateinit var childScheduleCareNavigation : NavigationIntents
     /**
      * This has the same UserNavigationCompat type the other activities store as
      * userNavigationCompat, but here the screen receives it through the
      * childScheduleNavigationCompat parameter. Like childScheduleCareNavigation, it must be set
      * before the content is first composed.
      */
     lateinit var childScheduleNavigationCompat: UserNavigationCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                InfantVaccinateRelationApplicationScreen(
                    childScheduleCareNavigation = childScheduleCareNavigation, childScheduleNavigationCompat = childScheduleNavigationCompat
                )
            }
        }
    }
}
