/*
 * Shows the review management screen in Compose, passing it the injected hospital navigation
 * helper.
 */
package com.valdevio.dallalia.feature.medicalRecord.review.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation4.HospitalNavigation
import reviewmanagement.ReviewManagementActivityBase
import app.review.ReviewManagementRoute
import design.theme.DdsTheme

@AndroidEntryPoint
class ReviewManagementActivity : ReviewManagementActivityBase() {

    companion object {
        /**
         * No extras are added, so nothing from the caller reaches the screen and its only input is
         * the injected hospitalNavigation.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ReviewManagementActivity::class.java)
        }
    }

    /**
     * Hilt fills this field during super.onCreate, so it is set before setContent reads it below.
     */
    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            DdsTheme {
                ReviewManagementRoute(
                    hospitalNavigation = hospitalNavigation
                )
            }
        }
    }
}
