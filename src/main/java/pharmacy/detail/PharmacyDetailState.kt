/*
 * Immutable UI state for the pharmacy detail screen. Every field has a default, so an empty
 * instance can exist before data arrives.
 */
package pharmacy.detail

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

/**
 * As a data class it is updated through copy. Defaults open the LocationInfo tab with both
 * sections expanded.
 */
data class PharmacyDetailState constructor(
    val title: String = "",
    val isFavorite: Boolean = false,
    val tel: String = "",
    val address: String = "",
    val latitude: Latitude = Latitude.DEFAULT,
    val longitude: Longitude = Longitude.DEFAULT,
    val mapUrl: String = "",
    val badges: PharmacyBadges = PharmacyBadges(emptyList()),
    val selectedTab: SelectedTab = SelectedTab.LocationInfo,
    val isHeaderCollapsed: Boolean = false,
    val isLocationInfoExpanded: Boolean = true,
    val isOpeningTimeExpanded: Boolean = true,
    val todaySchedule: String = "",
    val schedules: OpeningSchedules = OpeningSchedules(emptyList()),
    val subways: LocationDetailState = LocationDetailState(emptyList()),
    val locationInfoScrollPosition: Int = 0,
    val openingTimeScrollPosition: Int = 0,
    val thresholdPosition: Int = 0,
    val isLoading: Boolean = false,
    val isShowSelectNavigationDialog: Boolean = false,
    val isShowSelectMapDialog: Boolean = false,
)
