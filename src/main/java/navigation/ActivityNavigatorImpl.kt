/*
 * Implements MiscNavigation by giving each request one concrete activity: service error, community
 * push settings, splash, reception guide or the main screen. Each method hands its Context
 * straight to that activity's factory.
 */
package navigation

import android.content.Context
import android.content.Intent
import app.maintab.ScreenType2
import com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity
import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity
import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import com.valdevio.dallalia.feature.misc.splash.SplashActivity
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity

/**
 * Each method only builds the Intent through the target activity's intent factory. Starting it
 * is left to the caller. A null hasBadges is passed through as is.
 */
class ActivityNavigatorImpl : MiscNavigation {
    override fun serviceErrorIntent(
        context: Context,
        payload: ServiceErrorPayload,
    ): Intent {
        // The payload goes to ServiceErrorActivity's factory exactly as received.
        return ServiceErrorActivity.createIntent(context, payload)
    }

    override fun communityPushSettingIntent(context: Context, hasBadges: Boolean?): Intent {
        return CommunityPushSettingActivity.createIntent(context, hasBadges)
    }

    override fun splashIntent(context: Context): Intent {
        return SplashActivity.createIntent(context)
    }

    override fun receptionGuideIntent(context: Context): Intent {
        return ReceptionGuideActivity.createIntent(context)
    }

    override fun createMainIntent(context: Context): Intent {
        // Unlike the other methods, this one fixes the target's arguments itself: HOME first,
        // Nothing second and null last. It also calls buildIntent rather than createIntent.
        return RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null)
    }
}
