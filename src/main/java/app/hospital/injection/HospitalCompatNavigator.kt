/*
 * Implements HospitalCompatInterface by building intents to screens outside this module and by
 * handling the dialogs shown over them. A receipt goes through the membership checker with a
 * Destination payload. The reservation container and the search list are named by class-name
 * strings through setClassName, so no class reference to them is needed. The sign-in dialog and
 * registerResultListeners share one string, LOGIN_RESULT, as the dialog's key and tag and as the
 * listener's request key.
 */
package app.hospital.injection

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.hospital.detail.HospitalCompatInterface
import app.maintab.ScreenType2
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaContainerFragment
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity

/**
 * The hospital screens' way into the reception container (a receipt through the membership checker, a
 * reservation named by class as DestinationIntentResolver does), the health-check reservation container and the main tabs.
 */
class HospitalCompatNavigator : HospitalCompatInterface {

    /** The check-up reservation container, which reads the three extras from its activity's intent. */
    override fun createSolriViaIntent(context: Context, hospitalId: String, hospitalTitle: String, userSsn: String): Intent =
        Intent(context, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", SolriViaContainerFragment::class.java)
            .putExtra("hospitalId", hospitalId)
            .putExtra("hospitalTitle", hospitalTitle)
            .putExtra("user_ssn", userSsn)

    /**
     * A receipt goes through the membership checker, as HospitalNavigator.openMembershipReception opens it: the
     * checker reads the hospital's reception prerequisites and hands the container "support_SSN", "visited_users"
     * and "isSenior" with the payload's extras.
     */
    override fun createReceptionIntent(context: Context, screenName: String, hospitalId: String, hospitalTitle: String): Intent =
        Intent(context, MembershipCheckerActivity::class.java).putExtras(
            bundleOf("payload" to Destination.Reception(screenName, hospitalId, hospitalTitle, HospitalMedicalTypeEntity.RECEIPT.name, null))
        )

    /**
     * A reservation goes straight to the reception container and skips the membership checker that
     * receipts pass through.
     */
    override fun createReservationIntent(context: Context, screenName: String, hospitalId: String, hospitalTitle: String): Intent =
        receptionIntent(context, screenName, hospitalId, hospitalTitle, HospitalMedicalTypeEntity.RESERVATION)

    /**
     * Only the reservation path uses this function. medicalType carries the enum's name, for
     * example "RESERVATION", serviceType is an empty String array, and screenName travels as
     * entryPoint.
     */
    private fun receptionIntent(
        context: Context,
        screenName: String,
        hospitalId: String,
        hospitalTitle: String,
        type: HospitalMedicalTypeEntity,
    ): Intent = Intent().setClassName(context, RECEPTION_SCREEN).putExtras(
        bundleOf(
            "hospitalId" to hospitalId,
            "hospitalTitle" to hospitalTitle,
            "medicalType" to type.name,
            "serviceType" to emptyArray<String>(),
            "entryPoint" to screenName,
        )
    )

    /**
     * Opens the main tabs on HOME, with ScreenType2.Nothing as the second screen type.
     */
    override fun createHomeIntent(context: Context): Intent =
        RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null)

    override fun createMembershipIntent(context: Context): Intent =
        Intent(context, MembershipCheckerActivity::class.java)

    /**
     * setClassName resolves the class string in the context's own package. If the string does not
     * match a declared activity, starting the intent throws ActivityNotFoundException.
     */
    override fun createHospitalSearchIntent(context: Context): Intent =
        Intent().setClassName(context, SEARCH_SCREEN)

    /**
     * An activity that is not a FragmentActivity has no support fragment manager, so nothing is
     * closed for it.
     */
    override fun prepare(activity: Activity) {
        (activity as? FragmentActivity)?.let { closeScreen(it.supportFragmentManager) }
    }

    override fun showLoginDialog(fragmentManager: FragmentManager) {
        // LOGIN_RESULT is passed to the dialog and also used as its tag. The listener below
        // registers under the same string.
        RequestLoginDialog.newInstance(LOGIN_RESULT).show(fragmentManager, LOGIN_RESULT)
    }

    override fun closeScreen(fragmentManager: FragmentManager) {
        // Only dialogs held directly by this manager are dismissed, not dialogs in child managers.
        // dismissAllowingStateLoss avoids the exception that would come after the state has been
        // saved.
        fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    override fun registerResultListeners(
        supportFragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        registerPhoneFlow: () -> Unit,
        finishFlow: () -> Unit,
    ) {
        // Any bundle whose "result" is not "success", including one with no such key, calls
        // finishFlow. The listener ends with lifecycleOwner, and a later registration under the
        // same key replaces it.
        supportFragmentManager.setFragmentResultListener(LOGIN_RESULT, lifecycleOwner) { _, bundle ->
            if (bundle.getString("result") == "success") registerPhoneFlow() else finishFlow()
        }
    }

    private companion object {
        /**
         * These class names are resolved against the calling context's package.
         */
        const val RECEPTION_SCREEN = "com.valdevio.dallalia.reception.ReservationContainerActivity"
        const val SEARCH_SCREEN = "com.valdevio.dallalia.feature.search.list.SearchListActivity"
        const val LOGIN_RESULT = "RequestLoginDialog"
    }
}
