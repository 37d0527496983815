/*
 * Shows a pharmacy detail screen inside DdsTheme and passes three injected navigation dependencies
 * to PharmacyDetailRoute. The pharmacy to show travels as the "PHARMACY_ID" string extra that
 * createIntent sets.
 */
package com.valdevio.dallalia.feature.pharmacy.detail

import app.fragment.AccountRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.map.navigation.FindRoadIntentFactory
import app.navigation.MedicalNavigator
import pharmacydetail.PharmacyDetailBaseActivity
import pharmacy.detail.PharmacyDetailRoute
import design.theme.DdsTheme

@AndroidEntryPoint
class PharmacyDetailActivity  : PharmacyDetailBaseActivity() {
    companion object {
        /**
         * Any code that reads the id must use this same "PHARMACY_ID" literal, since no shared
         * constant holds it.
         */
        fun createIntent(context: Context, pharmacyId: String) = Intent(context, PharmacyDetailActivity::class.java).putExtra("PHARMACY_ID", pharmacyId)
    }
    @Inject lateinit var mapNavigation: FindRoadIntentFactory
    @Inject lateinit var medicalNavigation: MedicalNavigator
    @Inject lateinit var loginNavigation: AccountRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme { PharmacyDetailRoute(mapNavigation = mapNavigation, medicalNavigation = medicalNavigation, loginNavigation = loginNavigation) }
        }
    }
}
