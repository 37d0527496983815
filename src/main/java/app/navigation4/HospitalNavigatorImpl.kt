/*
 * Supplies concrete screens for the HospitalNavigation contract, so callers can open hospital
 * screens without referring to these classes. The visit fragment, the favorite list and the detail
 * screen come from each screen's own factory, and the detail payload is handed to
 * HospitalDetailContainerActivity.newIntent. The two push screens get plain explicit intents with
 * no extras. Nothing is started here; callers launch the returned intents or attach the fragment
 * themselves.
 */
package app.navigation4

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
import com.valdevio.dallalia.feature.hospital.favorite.FavoriteHospitalActivity
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.feature.hospital.push.HospitalPushListActivity
import com.valdevio.dallalia.feature.hospital.push.HospitalPushSettingsActivity
import com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalFragment

class HospitalNavigatorImpl : HospitalNavigation {
    override fun createVisitFragment(): Fragment =
        RecentVisitedHospitalFragment.create4()

    override fun createFavoriteIntent(context: Context): Intent =
        FavoriteHospitalActivity.createIntent(context)

    override fun createPushSettingsIntent(context: Context): Intent =
        Intent(context, HospitalPushSettingsActivity::class.java)

    override fun createPushListIntent(context: Context): Intent =
        Intent(context, HospitalPushListActivity::class.java)

    override fun createDetailIntent(context: Context, payload: HospitalDetailPayload): Intent =
        HospitalDetailContainerActivity.newIntent(context, payload)
}
