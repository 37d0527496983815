/*
 * Hosts the favorite-hospitals Compose screen. onCreate sets content inside DdsTheme and passes
 * both injected navigation objects to FavoriteHospitalRoute. Both lateinit fields must be injected
 * before setContent runs, because reading an uninitialized lateinit property throws.
 */
package com.valdevio.dallalia.feature.hospital.favorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import hospital.favorite.FavoriteHospitalPresenter as FavoriteHospitalRoute
import favoritehospital.HospitalBaseActivity
import app.hospital.detail.HospitalCompatInterface
import app.navigation4.HospitalNavigation
import javax.inject.Inject

class FavoriteHospitalActivity : HospitalBaseActivity() {

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var hospitalCompatNavigation: HospitalCompatInterface

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers pass nothing but a context to open
         * this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteHospitalActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The route receives the navigation objects as parameters and is not given the activity.
        setContent {
            DdsTheme.theme {
                FavoriteHospitalRoute(
                    hospitalCompatNavigation = hospitalCompatNavigation,
                    hospitalNavigation = hospitalNavigation,
                )
            }
        }
    }
}
