package navigation

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity
import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity
import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import com.valdevio.dallalia.feature.misc.splash.SplashActivity

/**
 * Each method only builds the Intent through the target activity's newIntent factory. Starting it
 * is left to the caller. A null hasBadges is passed through as is.
 */
class ActivityNavigatorImpl : MiscNavigation {
    override fun serviceErrorIntent(
        context: Context,
        payload: ServiceErrorPayload,
    ): Intent {
        return ServiceErrorActivity.newIntent(context, payload)
    }

    override fun communityPushSettingIntent(context: Context, hasBadges: Boolean?): Intent {
        return CommunityPushSettingActivity.newIntent(context, hasBadges)
    }

    override fun splashIntent(context: Context): Intent {
        return SplashActivity.newIntent(context)
    }

    override fun receptionGuideIntent(context: Context): Intent {
        return ReceptionGuideActivity.newIntent(context)
    }
}
