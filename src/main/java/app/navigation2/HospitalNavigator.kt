/*
 * Opens hospital-related screens. The detail screen and the deep-link search get their Intents
 * from a Hilt entry point, fetched from the Activity that findActivity resolves for the context.
 * The map and infant-examination screens start NavigationActivity with a fragment class and an
 * argument bundle. Membership reception starts MembershipCheckerActivity with a Destination
 * payload, building and starting that Intent only inside the block passed to navigateAfterCheck.
 * The map screen goes through launchForResult with a request code taken from Navigator's
 * companion.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.compat.BundleFactory
import app.navigation4.HospitalNavigation
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.presentation.app.main.entity.SearchHospitalQueryMap
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.ui.view.SearchHospitalMapFragment
import com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import launcher.launchForResult
import launcher.navigateAfterCheck
import search.SearchNavigation
import app.click.findActivity
import dagger.hilt.android.EntryPointAccessors

class HospitalNavigator(
    private val context: Context
) {
    /**
     * Declares the two providers fetched through EntryPointAccessors: one builds the hospital
     * detail Intent, the other builds the search list Intent used for deep links.
     */
    interface HospitalEntryPoint {
        fun getHospitalDetailIntentFactory(): HospitalNavigation
        fun getDeepLinkRouter(): SearchNavigation
    }

    fun openHospitalDetail(
        hospitalId: String,
        startTab: String? = null,
        hospitalPosition: Int = 0,
        hospitalName: String? = null
    ) {
        // The cast fails at run time if the context does not lead to an Activity, so this method
        // and openDeepLink need an Activity-backed context.
        val hostActivity = context.findActivity() as Activity
        // hospitalName maps to hospitalTitle and hospitalPosition to selectedPosition, which
        // defaults to 0.
        val payload = HospitalDetailPayload(
            hospitalId = hospitalId,
            hospitalTitle = hospitalName,
            selectedPosition = hospitalPosition
        )

        val hospitalEntryPoint = EntryPointAccessors.fromActivity(
            hostActivity,
            HospitalEntryPoint::class.java
        )

        val intent: Intent? = hospitalEntryPoint
            .getHospitalDetailIntentFactory()
            .createDetailIntent(
                context,
                payload
            )

        context.startActivity(intent)
    }

    fun openSearchHospitalMap(
        fromResult: Hospital? = null,
        queryMapEntity: SearchHospitalQueryMap? = null,
        uri: Uri? = null
    ) {
        val intent = Intent(context, NavigationActivity::class.java)

        // With no fromResult, latitude and longitude are stored as null. The as? cast binds
        // tighter than the infix to, so it applies to the query map. A missing entity, or a map
        // that is not Serializable, leaves "queryMap" null instead of throwing.
        val arguments = BundleFactory.bundleOf(
            "latitude" to fromResult?.position?.lat,
            "longitude" to fromResult?.position?.lng,
            "queryMap" to queryMapEntity?.getQueryMap() as? java.io.Serializable,
            "uri" to uri
        )

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                SearchHospitalMapFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.launchForResult(
            Navigator.Companion.searchHospitalMapRequestCode(),
            intent
        )
    }

    fun openInfantExamination(
        childId: String,
        reservationId: String,
        hospitalId: String,
        reservationDate: String
    ) {
        val intent = Intent(context, NavigationActivity::class.java)

        val arguments = Bundle().apply {
            putString("childId", childId)
            putString("reservationId", reservationId)
            putString("hospitalId", hospitalId)
            putString("reservationDate", reservationDate)
        }

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                InfantExaminationFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.startActivity(intent)
    }

    fun openMembershipReception(
        id: String,
        title: String,
        entryPoint: String,
        partnerCouponName: List<String>? = null
    ) {
        context.navigateAfterCheck {
            val intent = Intent(context, MembershipCheckerActivity::class.java)
            intent.putExtras(
                BundleFactory.bundleOf(
                    "payload" to Destination.Reception(
                        entryPoint,
                        id,
                        title,
                        "RECEIPT",
                        partnerCouponName
                    )
                )
            )
            context.startActivity(intent)
        }
    }

    fun openDeepLink(path: String? = null, uri: Uri? = null) {
        val hostActivity = context.findActivity() as Activity
        val hospitalEntryPoint = EntryPointAccessors.fromActivity(
            hostActivity,
            HospitalEntryPoint::class.java
        )
        // A null or empty path falls back to the given uri, which may itself be null. Otherwise
        // uri is ignored and the path becomes a SEARCH_RESULT link: path "abc" yields
        // getDdocdocUri("queryString=abc"), with the path inserted unchanged.
        val linkUri = if (path.isNullOrEmpty()) uri else DeepLinkType.SEARCH_RESULT.getDdocdocUri(
            "queryString=$path"
        )
        val intent =
            hospitalEntryPoint.getDeepLinkRouter().searchListIntent(context, linkUri)
        context.startActivity(intent)
    }
}
