/*
 * Immutable value grouping an address result with a permission flag, status items, indicators,
 * reception availability, sticky reception responses, an optional target id and a gauge visibility
 * flag. As a data class it compares by value, and copy can derive new states from empty.
 */
package app.home.reception

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import indicator.IndicatorState
import progress.ReceptionAvailability

data class MedicalStatusWindowState(
    val address: AddressState,
    val medicalStatusItems: List<MedicalStatusItem>,
    val indicators: List<IndicatorState>,
    val progress: ReceptionAvailability,
    val stickyItems: List<ReceptionEntity.Response>,
    val nmeTargetId: String?,
    val gaugeVisible: Boolean
) {
    companion object {
        /**
         * Lets Java read the empty instance through a static getter on the class itself rather
         * than through Companion.
         */
        @JvmStatic
        val empty = MedicalStatusWindowState(
            address = AddressState(
                result = AddressResult.Empty,
                needPermission = false
            ),
            medicalStatusItems = emptyList(),
            indicators = emptyList(),
            progress = ReceptionAvailability.Unavailable,
            stickyItems = emptyList(),
            nmeTargetId = null,
            gaugeVisible = false
        )
    }
}
