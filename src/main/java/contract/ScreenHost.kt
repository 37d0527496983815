package contract

import alarm.AlarmType
import androidx.fragment.app.FragmentActivity
import app.navigation2.DeepLinkIntentFactory
import app.navigation2.FamilyMemberNavigator
import app.prescription.navigation.PrescriptionNavigatorImpl
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.presentation.model.prescription.Prescription

/** The activity that hosts a form, with the routers its screens open the next screens through. */
class ScreenHost(private val activity: FragmentActivity) {

    fun prescriptionRouter(): PrescriptionRouter = PrescriptionRouter(activity)

    fun familyRouter(): FamilyMemberNavigator = FamilyMemberNavigator(activity)
}

/** Opens the prescription screens by name. */
class PrescriptionRouter(private val activity: FragmentActivity) {

    /** The screen that a registration path names (a deep-link host such as PRESCRIPTION_LIST). */
    fun openPath(path: String) {
        activity.startActivity(DeepLinkIntentFactory(activity).onNavigateDeepLink(path, null))
    }

    /** "처방전_알림설정": the alarm times of the prescription just registered. */
    fun openScreen(screenName: String, prescription: Prescription) {
        when (screenName) {
            "처방전_알림설정" -> activity.startActivity(
                PrescriptionNavigatorImpl().createAlarmIntent(
                    activity, AlarmType.REGISTRATION,
                    AlarmPayload(
                        ykiho = prescription.hospitalId,
                        publishNumber = prescription.publishNumber,
                        patientName = prescription.patientName,
                        maxDuration = prescription.maxDuration,
                        createdAt = prescription.createdAt,
                        alarmList = null,
                    )
                )
            )
        }
    }
}
