/*
 * Hosts the infant list screen in Compose under DdsTheme. The two injected navigation objects are
 * handed to InfantListRoute. Callers start it with an intent from LAUNCHER.createIntent, which
 * packs an optional response and child name as extras. onCreate itself reads neither extra.
 */
package com.valdevio.dallalia.feature.childScheduleCare.infant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.childinfo.InfantListHiltBase
import app.childinfo.InfantListRoute
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import javax.inject.Inject
import app.navigation5.NavigationIntents
import search.SearchNavigation
import design.theme.DdsTheme

class InfantListActivity : InfantListHiltBase() {

    @Inject lateinit var searchNavigation: SearchNavigation
    @Inject lateinit var childScheduleCareNavigation: NavigationIntents

    companion object LAUNCHER {
        /**
         * Both arguments may be null, and a null is still stored under its key. For example,
         * createIntent(ctx, null, null) yields an intent with "payload" and "child_name" both
         * present and null.
         */
        fun createIntent(
            context: Context,
            payload: InfantResultEntity.Response?,
            childName: String?
        ): Intent =
            Intent(context, InfantListActivity::class.java)
                .putExtra("payload", payload)
                .putExtra("child_name", childName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first because the lateinit fields are read inside setContent, and
        // they throw if they are still unset there.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                InfantListRoute(
                    searchNavigation = searchNavigation,
                    childScheduleCareNavigation = childScheduleCareNavigation
                )
            }
        }
    }
}
