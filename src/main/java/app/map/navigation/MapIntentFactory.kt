/*
 * Maps the two find-road intent requests onto concrete screens: a payload-carrying request opens
 * the find-road screen, and a request with no payload opens the pharmacy map.
 */
package app.map.navigation

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.map.find.FindRoadActivity
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity

class MapIntentFactory : FindRoadIntentFactory {
    override fun createFindRoadIntent(context: Context, findRoadPayload: FindRoadPayload): Intent {
        return FindRoadActivity.createIntent(context, findRoadPayload)
    }

    /**
     * Without a payload, the caller lands on the pharmacy map rather than an empty find-road
     * screen.
     */
    override fun createDefaultFindRoadIntent(context: Context): Intent {
        return PharmacyMapActivity.createIntent(context)
    }
}
