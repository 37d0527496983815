/*
 * Describes the hospital screen's state, the updates that change it and the one-shot effects it
 * triggers. HospitalViewModel folds each Update into State and emits each Effect on its own
 * stream. Each Item keeps both the current position and the hospital position, so its distance
 * label is worked out whenever it is read.
 */
package hospital.favorite

import android.location.Location
import com.valdevio.dallalia.domain.entity.hospital.HospitalServiceTypeEntity
import com.valdevio.dallalia.domain.entity.theme.ThemeEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import util.formatKilometers
import util.formatMeters
import com.valdevio.dallalia.domain.entity.hospital.PositionEntity as HospitalPositionEntity

sealed interface HospitalContract {
    data class State(
        val isFetchFinished: Boolean = false,
        val showLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val items: List<Item> = listOf(),
    ) {

        data class Item(
            val id: String,
            val serviceBadges: List<HospitalServiceTypeEntity.Response>,
            val title: String,
            val schedule: String,
            val mainDepartment: String,
            val address: String,
            val features: List<ThemeEntity.Response>,
            val currentPosition: PositionEntity.Response,
            val hospitalPosition: HospitalPositionEntity.Response
        ) {
            /**
             * This is a getter, so the distance is computed again on every read and is not stored
             * in the data class fields.
             */
            val distanceText: String
                get() {
                    // Location.distanceBetween writes the distance into the first slot of the
                    // array it is given, so a one-element array is enough.
                    val result = FloatArray(1)
                    Location.distanceBetween(currentPosition.lat, currentPosition.lng, hospitalPosition.lat, hospitalPosition.lng, result)
                    // The result is in meters and only values strictly above 1000 switch units.
                    // For example, 2500 becomes 2.5 passed to formatKilometers with "km" appended,
                    // while exactly 1000 stays in meters.
                    return if (result.first() > 1000) "${(result.first() / 1000.0).formatKilometers()}km" else "${result.first().formatMeters()}m"
                }
        }
    }

    // 액션 반응
    sealed interface Update : HospitalContract {

        data class UpdateItems(val items: List<State.Item>) : Update
        data class UpdateVisibleLoading(val visible: Boolean) : Update
        data class UpdateFetchState(val isFinished: Boolean) : Update
        data class UpdateRefreshState(val isRefreshing: Boolean) : Update
    }

    // 사이드 이펙트
    sealed interface Effect : HospitalContract {
        data class ShowSnackBar(val message: String) : Effect
        data object NavigateToSearch : Effect
        data class NavigateToHospitalDetail(val id: String, val title: String) : Effect
        data object Finish : Effect
    }
}
