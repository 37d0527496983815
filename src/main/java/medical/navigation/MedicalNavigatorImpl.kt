/*
 * Implements MedicalNavigator by building the pharmacy fragment and explicit intents for the
 * modify and favorite screens, all from the context passed in at construction.
 */
package medical.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.hospital3.PharmacyFragment
import app.navigation.MedicalNavigator
import com.valdevio.dallalia.feature.medical.favorite.FavoriteContainerActivity
import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity

class MedicalNavigatorImpl(
    private val context: Context
) : MedicalNavigator {
    override fun createFragment(): Fragment =
        PharmacyFragment.newInstance()

    override fun createModifyIntent(
        title: String, id: String
    ): Intent {
        // The title and id go in as extras keyed "medicalTitle" and "medicalId", so the receiving
        // activity must read those same keys.
        return Intent(
            context,
            PharmacyModifyActivity::class.java
        ).putExtra(
            "medicalTitle", title
        ).putExtra(
            "medicalId", id
        )
    }

    override fun createFavoriteIntent(): Intent {
        return Intent(
            context, FavoriteContainerActivity::class.java
        )
    }
}
