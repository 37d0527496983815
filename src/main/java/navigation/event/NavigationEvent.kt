/*
 * Defines the navigation screen's contract as one sealed hierarchy. State carries the data the
 * screen renders, and Effect carries one-off commands such as navigating, finishing, or showing a
 * dialog or snackbar. Because both are sealed, a when over NavigationEvent or Effect can cover
 * every subtype without an else branch.
 */
package navigation.event

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity

sealed class NavigationEvent {

    data class State(
        val isRegisteredChild: Boolean,
        val prescription: DdocdocPrescriptionEntity.Request? = null,
        val isUser: Boolean,
        val profileImageUrl: String?,
        val isCheckedAgreement: Boolean,
        val maxAlarmCount: Int,
        val memo: String?,
        val alarmPayload: AlarmPayload? = null,
    ): NavigationEvent() {

        companion object {
            /**
             * Starting value with every flag false, every nullable field null and maxAlarmCount 0;
             * alarmPayload is left out, so it takes its declared default of null.
             */
            val DEFAULT = State(
                isRegisteredChild = false,
                prescription = null,
                isUser = false,
                profileImageUrl = null,
                isCheckedAgreement = false,
                maxAlarmCount = 0,
                memo = null
            )
        }
    }

    sealed class Effect: NavigationEvent() {
        object Empty: Effect()
        data class NaviToAlarmSetting(val alarmPayload: AlarmPayload?): Effect()
        object NaviBack: Effect()
        data class NaviToList(val patientName: String): Effect()
        object Finish: Effect()
        data class ShowMemoEditDialog(val previousMemo: String?): Effect()
        data class ShowMessageDialog(val message: String): Effect()
        object Dismiss: Effect()
        data class ShowSnackBar(val message: String?): Effect()
    }
}
