package app.home.reception

import com.valdevio.dallalia.shared.model.address.AddressResult
import progress.ReceptionAvailability

data class MedicalStatusWindowState(
    val address: AddressState,
    val medicalStatusItems: List<*>,
    val indicators: List<*>,
    val progress: ReceptionAvailability,
    val stickyItems: List<*>,
    val nmeTargetId: String?,
    val gaugeVisible: Boolean
) {
    companion object {
        /**
         * Lets Java callers use a static getEmpty() instead of going through Companion.
         */
        @JvmStatic
        val empty = MedicalStatusWindowState(
            address = AddressState(
                result = AddressResult.Empty,
                needPermission = false
            ),
            medicalStatusItems = emptyList<Any>(),
            indicators = emptyList<Any>(),
            progress = ReceptionAvailability.Unavailable,
            stickyItems = emptyList<Any>(),
            nmeTargetId = null,
            gaugeVisible = false
        )
    }
}
