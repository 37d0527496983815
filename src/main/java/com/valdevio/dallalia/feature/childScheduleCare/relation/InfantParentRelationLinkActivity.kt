/*
 * Starts and shows the parent-relation information screen. Unlike the payload-based activities,
 * createIntent packs an ImmunizationStep under the "type" key and a SyncState under the "data"
 * key. onCreate then composes InfantParentRelationInformationScreen in DdsTheme and passes both
 * navigation fields, which must be set by that point.
 */
package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import app.immunization.ImmunizationStep
import app.immunization.SyncState
import app.childcare.inject.InfantParentRelationLinkActivityBase
import app.navigation5.NavigationIntents
import app.ui.relation.InfantParentRelationInformationScreen
import app.chart.UserNavigationCompat

class InfantParentRelationLinkActivity: InfantParentRelationLinkActivityBase() {
    companion object {
        /**
         * These values travel as extras, so each must match one of Intent's putExtra overloads,
         * such as Serializable or Parcelable. The keys are plain strings that the reading side
         * must repeat exactly.
         */
        fun createIntent(
            context: Context,
            type: ImmunizationStep,
            flow: SyncState,
        ) : Intent =
        Intent(context, InfantParentRelationLinkActivity::class.java)
            .putExtra("type", type)
            .putExtra("data", flow)
    }
    lateinit var childScheduleCareNavigation : NavigationIntents
 lateinit var userNavigationCompat: UserNavigationCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                InfantParentRelationInformationScreen(
                 childScheduleCareNavigation = childScheduleCareNavigation, userNavigationCompat = userNavigationCompat
                )
            }
        }
    }
}
