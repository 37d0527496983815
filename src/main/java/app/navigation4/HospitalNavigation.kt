package app.navigation4

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload

/** Opens the hospital screens: recent visits, favorites, push settings and list, detail. */
interface HospitalNavigation {
    fun createVisitFragment(): Fragment
    fun createFavoriteIntent(context: Context): Intent
    fun createPushSettingsIntent(context: Context): Intent
    fun createPushListIntent(context: Context): Intent
    fun createDetailIntent(context: Context, payload: HospitalDetailPayload): Intent
}
