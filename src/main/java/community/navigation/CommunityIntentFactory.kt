/*
 * Implements community navigation by returning the home fragment and one intent per community
 * screen, each built by that screen's own companion factory. Callers attach the fragment or start
 * the intents themselves. The factory keeps no state, so one instance can serve any number of
 * callers.
 */
package community.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.feature.community.notification.CommunityNotificationActivity
import com.valdevio.dallalia.feature.community.profile.CommunityProfileModifyActivity
import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity
import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity
import com.valdevio.dallalia.feature.community.write.CommunityFeedCreateActivity
import com.valdevio.dallalia.feature.community.write.CommunityFeedUpdateActivity
import community2.CommunityMainTabFragment

/**
 * CommunityNavigation 인터페이스의 구체 구현체입니다.
 * 현재는 각 Activity의 companion object에 위임합니다.
 */
class CommunityIntentFactory : CommunityNavigation {

    /**
     * Builds the home tab fragment through CommunityMainTabFragment's factory; attaching it is
     * left to the caller.
     */
    override fun createHomeFragment(): Fragment =
        CommunityMainTabFragment.createFragment()

    override fun searchIntent(context: Context): Intent =
        CommunitySearchActivity.createIntent(context)

    override fun profileModifyIntent(context: Context): Intent =
        CommunityProfileModifyActivity.createIntent(context)

    override fun feedCreateIntent(context: Context): Intent =
        CommunityFeedCreateActivity.createIntent(context)

    /**
     * feedId is forwarded unchanged to the update screen's factory.
     */
    override fun feedUpdateIntent(context: Context, feedId: String): Intent =
        CommunityFeedUpdateActivity.createIntent(context, feedId)

    override fun notificationIntent(context: Context): Intent =
        CommunityNotificationActivity.createIntent(context)

    /**
     * title and type may be null and are forwarded as is; CommunityWebContainerActivity's factory
     * decides what null means.
     */
    override fun webIntent(
        context: Context,
        url: String,
        title: String?,
        type: CommunityWebType?,
    ): Intent = CommunityWebContainerActivity.createIntent(context, url, title, type)
}
