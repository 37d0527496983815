package navigation

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload

/** Opens the app-wide screens: service error, community push settings, splash, reception guide, main tabs. */
interface MiscNavigation {
    fun serviceErrorIntent(context: Context, payload: ServiceErrorPayload): Intent
    fun communityPushSettingIntent(context: Context, hasBadges: Boolean?): Intent
    fun splashIntent(context: Context): Intent
    fun receptionGuideIntent(context: Context): Intent
    fun createMainIntent(context: Context): Intent
}
