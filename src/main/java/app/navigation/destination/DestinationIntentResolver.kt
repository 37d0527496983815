package app.navigation.destination

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaQuestionnaireFragment
import com.valdevio.dallalia.ui.view.membership.management.MembershipManagementContainerFragment
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.reception.receipt.simple.SimplyReceiptFragment
import com.valdevio.dallalia.ui.view.reception.reservation.simple.SimplyReservationFragment

/**
 * The membership checker's routing: turns the checker's launch intent into the intent of the
 * screen that its "payload" [Destination] names. The checker starts that intent once its login,
 * name-check and membership gates pass (adding the reception prerequisites "support_SSN",
 * "visited_users" and "isSenior"), or, for a deep-link destination, reads its "url" and
 * "deeplink" extras and opens the membership guide at that address instead.
 *
 * The reception and infant screens are not part of this build: they are named by class, with the
 * extras that ReservationContainerActivity.createIntent writes and its onCreate reads.
 */
object DestinationIntentResolver {

    private const val RESERVATION_SCREEN = "com.valdevio.dallalia.reception.ReservationContainerActivity"
    private const val INFANT_SCREEN = "com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity"

    fun resolveIntent(intent: Intent, activity: Activity): Intent {
        val destination = payloadOf(intent)
            // Without a payload the caller's own extras ("url", "deeplink") are passed on.
            ?: return Intent().apply { intent.extras?.let(::putExtras) }

        val target = when (destination) {
            is Destination.Params.DeepLink -> when (destination) {
                // Not a deep link: My Page's membership setting, the membership management screens.
                is Destination.MembershipSetting -> if (destination.isDeepLink) Intent() else
                    Intent(activity, NavigationActivity::class.java)
                        .putExtra("FRAGMENT_CLASS", MembershipManagementContainerFragment::class.java)
                else -> Intent()
            }.putExtra("url", destination.url)

            is Destination.Params.Receipt -> reservationIntent(activity, destination.id, destination.title)
                .putExtra("medicalType", destination.type)
                .putExtra("serviceType", destination.serviceType.orEmpty().toTypedArray())
                .putExtra("entryPoint", destination.entryPoint)

            // The check-up result's consultation: received today or booked, by its own screens.
            is Destination.Params.Inspection -> Intent(activity, NavigationActivity::class.java)
                .putExtra("FRAGMENT_CLASS", if (destination is Destination.InspectionReservation) SimplyReservationFragment::class.java else SimplyReceiptFragment::class.java)
                .putExtra("FRAGMENT_BUNDLE", bundleOf("inspectionId" to destination.inspectionId))

            is Destination.SolriVia -> Intent(activity, NavigationActivity::class.java)
                .putExtra("FRAGMENT_CLASS", SolriViaQuestionnaireFragment::class.java)
                .putExtra("FRAGMENT_BUNDLE", bundleOf("NMETargetId" to destination.id))

            // The infant screens' list (it takes no payload from here).
            is Destination.Infant -> Intent().setClassName(activity, INFANT_SCREEN)

            // The checker finishes for PreviousScreen without starting anything.
            else -> Intent()
        }
        return target.putExtra("deeplink", (destination as? Destination.Params)?.isDeepLink ?: false)
    }

    private fun reservationIntent(activity: Activity, hospitalId: String, hospitalTitle: String): Intent =
        Intent().setClassName(activity, RESERVATION_SCREEN)
            .putExtra("hospitalId", hospitalId)
            .putExtra("hospitalTitle", hospitalTitle)

    private fun payloadOf(intent: Intent): Destination? {
        val extras = intent.extras ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable("payload", Destination::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable("payload") as? Destination
        }
    }
}
