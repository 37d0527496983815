/*
 * Builds, without starting it, an intent that shows SearchHospitalMapFragment inside
 * NavigationActivity, using the Context given at construction.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.map.HospitalMapNavigation
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.SearchHospitalMapFragment

class HospitalMapRouter(
    private val context: Context
) : HospitalMapNavigation {

    override fun createHospitalMapIntent(
        latitude: Double,
        longitude: Double,
        queryMap: Map<String, @JvmSuppressWildcards Any>?
    ): Intent {
        return Intent(context, NavigationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS", SearchHospitalMapFragment::class.java)
            // A null queryMap is stored as null. A non-null map must have a runtime class that
            // bundleOf can store, such as a Serializable HashMap, or bundleOf throws
            // IllegalArgumentException.
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf(
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "queryMap" to queryMap
                )
            )
        }
    }
}
