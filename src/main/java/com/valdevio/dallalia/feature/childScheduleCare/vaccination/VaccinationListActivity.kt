/*
 * Hosts the vaccination list screen: an injectable activity whose onCreate draws the list route
 * inside the app theme and hands it two injected navigation helpers. Callers build its launch
 * intent through the companion, which stores the response and the child name as extras.
 */
package com.valdevio.dallalia.feature.childScheduleCare.vaccination

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation5.NavigationIntents
import search.SearchNavigation
import design.theme.DdsTheme
import app.vaccination.ui.VaccinationBaseActivity
import app.vaccination.ui.VaccinationListRoute as VaccinationListRouteComposable

@AndroidEntryPoint
class VaccinationListActivity : VaccinationBaseActivity() {
    /**
     * Filled in by Hilt during super.onCreate, so reading this lateinit field any earlier throws.
     */
    @Inject
    lateinit var searchNavigation: SearchNavigation

    @Inject
    lateinit var childScheduleCareNavigation: NavigationIntents

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                VaccinationListRouteComposable(
                    searchNavigation = searchNavigation,
                    childScheduleCareNavigation = childScheduleCareNavigation
                )
            }
        }
    }

    companion object {
        /**
         * Either argument may be null, and putExtra stores the null under its key; the reading
         * side must use the same "payload" and "child_name" keys.
         */
        fun createIntent(
            context: Context,
            response: VaccinationResultEntity.Response?,
            childName: String?
        ): Intent {
            return Intent(context, VaccinationListActivity::class.java)
                .putExtra("payload", response)
                .putExtra("child_name", childName)
        }
    }
}
