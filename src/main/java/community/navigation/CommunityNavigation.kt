/*
 * Contract for opening the community area: one home Fragment for the tab and one Intent per
 * activity, each built from the caller's Context.
 */
package community.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType

/**
 * Opens the community screens: the community tab's home fragment and the community activities.
 */
interface CommunityNavigation {
    fun createHomeFragment(): Fragment

    fun searchIntent(context: Context): Intent

    fun profileModifyIntent(context: Context): Intent

    fun feedCreateIntent(context: Context): Intent

    /**
     * feedId identifies the post that the update screen edits.
     */
    fun feedUpdateIntent(context: Context, feedId: String): Intent

    fun notificationIntent(context: Context): Intent

    /**
     * title and type may be null. url is required.
     */
    fun webIntent(context: Context, url: String, title: String?, type: CommunityWebType?): Intent
}
