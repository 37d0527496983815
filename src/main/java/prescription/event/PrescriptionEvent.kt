/*
 * Sealed set of prescription screen events. Data classes carry payloads, and objects are
 * parameterless singletons, so a when over the sealed type can cover every case.
 */
package prescription.event

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity

sealed class PrescriptionEvent {
    data class OnPreAlarmData(
        val alarmPayload: AlarmPayload
    ): PrescriptionEvent()

    data class OnViewCreated(
        val prescription: DdocdocPrescriptionEntity.Request
    ) : PrescriptionEvent()

    object ClickClose : PrescriptionEvent()

    object ClickRetry : PrescriptionEvent()

    object ClickCancel : PrescriptionEvent()

    object ClickConfirm: PrescriptionEvent()

    object ClickBack : PrescriptionEvent()

    /**
     * Carries the selection flag together with the prescription it applies to.
     */
    data class OnClickAddChildBtn(
        val isSelected: Boolean,
        val prescription: DdocdocPrescriptionEntity.Request
    ) : PrescriptionEvent()

    /**
     * The memo is nullable in both memo events.
     */
    data class OnClickMemo(val previousMemo: String?) : PrescriptionEvent()

    data class OnChangeMemo(val memo: String?) : PrescriptionEvent()
}
