/*
 * Defines the closed set of events for a place detail screen, split into two branches. Update
 * events carry new values for screen state, from the full Init load down to single flags such as
 * loading, favorite, header collapse, section expansion and dialog visibility. SideEffect events
 * describe one-off actions outside that state: closing, scrolling to a section, opening call, map,
 * navigation, taxi or messaging apps, showing a message, or asking for login. Because both
 * branches are sealed, an exhaustive `when` over them must cover any subclass added here.
 */
package pharmacy.detail

import android.content.Intent
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

sealed class PlaceDetailEvent {
    sealed class Update : PlaceDetailEvent() {
        /**
         * Carries every field the screen shows, including badges, schedules and subway info, so
         * the whole state can be filled in one step.
         */
        data class Init(
            val title: String,
            val isFavorite: Boolean,
            val tel: String,
            val address: String,
            val latitude: Latitude,
            val longitude: Longitude,
            val mapUrl: String,
            val badges: PharmacyBadges,
            val todaySchedule: String,
            val schedules: OpeningSchedules,
            val subways: LocationDetailState
        ) : Update()

        data class FetchLoading(val visible: Boolean) : Update()

        data class FetchSelectedTab(val selectedTab: SelectedTab) : Update()

        data class FetchHeaderCollapsed(val collapsed: Boolean) : Update()

        data class FetchFavorite(val isFavorite: Boolean) : Update()

        /**
         * Holds the section's top position together with a threshold Y; only the opening-time
         * update carries a threshold, unlike the location-info one below.
         */
        data class FetchOpeningTimeScrollPosition(val topY: Int, val thresholdY: Int) : Update()

        data class FetchOpeningTimeExpanded(val expanded: Boolean) : Update()

        data class FetchLocationInfoScrollPosition(val topY: Int) : Update()

        data class FetchLocationInfoExpanded(val expanded: Boolean) : Update()

        data class FetchSelectNavigationDialogVisible(val visible: Boolean) : Update()

        data class FetchSelectMapDialogVisible(val visible: Boolean) : Update()
    }

    sealed class SideEffect : PlaceDetailEvent() {
        data object Finish : SideEffect()

        data object ScrollToLocationInfo : SideEffect()

        data object ScrollToOpeningTime : SideEffect()

        data object NaviToInstallKakaoTalk : SideEffect()

        /**
         * Carries a ready-built Intent, while the other app hand-offs pass plain values such as
         * coordinates.
         */
        data class NaviToKakaoTalk(val intent: Intent) : SideEffect()

        data class NaviToCall(val tel: String) : SideEffect()

        data class NaviToKakaoMap(
            val title: String,
            val latitude: Latitude,
            val longitude: Longitude
        ) : SideEffect()

        data class NaviToNaverMap(
            val title: String,
            val latitude: Latitude,
            val longitude: Longitude
        ) : SideEffect()

        data class NaviToKakaoNavigation(
            val title: String,
            val latitude: Latitude,
            val longitude: Longitude
        ) : SideEffect()

        data class NaviToNaverNavigation(
            val title: String,
            val latitude: Latitude,
            val longitude: Longitude
        ) : SideEffect()

        data class NaviToKakaoTaxi(
            val latitude: Latitude,
            val longitude: Longitude
        ) : SideEffect()

        data class NaviToFindRoad(val payload: FindRoadPayload) : SideEffect()

        data class ShowSnackBar(val message: String) : SideEffect()

        data class NaviToModifyInfo(val id: String, val title: String) : SideEffect()

        data object RequestLogin : SideEffect()
    }
}
