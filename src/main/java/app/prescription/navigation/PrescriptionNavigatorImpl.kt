package app.prescription.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import alarm.AlarmType
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog

/**
 * The prescription screens' entries. The list entry opens the checker, which walks the linked
 * account, real-name, camera and terms checks before the list; showFragment shows the login
 * dialog whose "RequestLoginDialog" result the checker listens for. The other screens (list,
 * detail, medicine info, alarms, register, terms, user filter) are not in the build yet: their
 * entries fail, naming the screen.
 */
class PrescriptionNavigatorImpl : PrescriptionNavigator {
    override fun createPrescriptionListIntent(context: Context): Intent =
        Intent(context, PrescriptionCheckerActivity::class.java)

    override fun showFragment(fragmentManager: FragmentManager) {
        RequestLoginDialog.newInstance("").show(fragmentManager, "RequestLoginDialog")
    }

    override fun createAlarmIntent(context: Context, alarmType: AlarmType, alarmPayload: AlarmPayload): Intent =
        notBuilt("the alarm screen")

    override fun createCheckerIntent(context: Context, str: String): Intent =
        notBuilt("the medicine detail screen")

    override fun createDetailFragment(str: String): DialogFragment =
        notBuilt("the user filter dialog")

    override fun createDetailIntent(context: Context, str: String): Intent =
        notBuilt("the medicine guide screen")

    override fun createFragment(): Fragment =
        notBuilt("the prescription management screen")

    override fun createHomeIntent(context: Context): Intent =
        notBuilt("the prescription list screen")

    override fun createFragmentForPrescription(str: String, str2: String): DialogFragment =
        notBuilt("the prescription detail dialog")

    override fun createRegisterIntent(context: Context, prescriptionRegisterPayload: PrescriptionRegisterPayload): Intent =
        notBuilt("the register screen")

    override fun createSettingsIntent(context: Context): Intent =
        notBuilt("the prescription terms screen")

    private fun notBuilt(screen: String): Nothing =
        throw UnsupportedOperationException("$screen is not in the build")
}
