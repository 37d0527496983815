/*
 * Implements ReservationNavigator with screens reached from the reservation flow: the home tab, a
 * help guide, infant examination, SSN input for chosen users, a questionnaire deep link and family
 * member addition. Four of the seven methods build a NavigationActivity intent whose extras name a
 * fragment class and its argument bundle. The create methods return an intent for the caller to
 * start, while the open methods start the screen themselves or delegate to Navigator. The class
 * holds no state.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.navigation2.Navigator
import app.reception.user.ReceptionUserState
import app.maintab.ScreenType2
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment
import com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment
import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity
import com.valdevio.dallalia.ui.view.reception.ssn.ReceptionInputSsnFragment
import reception4.ReservationNavigator

class ScreenRouter : ReservationNavigator {

    override fun openHome(context: Context) {
        // The order matters: the main screen is opened first, and only then is it switched to the
        // HOME tab.
        Navigator.openMain(context)
        Navigator.openTabs(context, ScreenType2.HOME)
    }

    /**
     * Returns an intent for TossPaymentWebViewActivity that carries no extras.
     */
    override fun createHomeIntent(context: Context): Intent =
        Intent(context, TossPaymentWebViewActivity::class.java)

    override fun openHelp(context: Context) {
        Intent(context, NavigationActivity::class.java).apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipGuideWebFragment::class.java
            )
            // The guide opens in sign-up mode with EntryFlow.NormalFlow(true). bundleOf accepts
            // that value only if its runtime type is Parcelable or Serializable.
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf(
                    "IS_SIGN_UP" to true,
                    "ENTRY_FLOW" to EntryFlow.NormalFlow(true)
                )
            )
        }.also { context.startActivity(it) }
    }

    override fun createReservationIntent(context: Context, childId: String, hospitalId: String, reservationId: String, reservationDate: String): Intent {
        val fragmentClass = InfantExaminationFragment::class.java
        // The four ids go under fixed keys, and reservationDate stays as plain text.
        return Intent(context, NavigationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS", fragmentClass)
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf(
                    "childId" to childId,
                    "hospitalId" to hospitalId,
                    "reservationId" to reservationId,
                    "reservationDate" to reservationDate)
            )
        }
    }

    /**
     * Every element must be a ReceptionUserState.Item, or the cast throws ClassCastException. An
     * empty userList still yields an empty ArrayList in the bundle.
     */
    override fun createShareIntent(context: Context, userList: List<*>): Intent {
        // Both branches fill the same fields, and only isUser decides between User and Family.
        // Fields that ReceptionUserState.Item does not hold are filled with "", null or 0. The result is copied
        // into an ArrayList because bundleOf throws at runtime for a value type it cannot store.
        val userList = ArrayList(userList.map { it as ReceptionUserState.Item }.map {
            if (it.isUser) {
                WrappingUser.User(
                    it.id,
                    it.name,
                    "",
                    null,
                    it.birthDate,
                    null,
                    null,
                    0,
                    "",
                    it.decryptedSSN
                )
            } else {
                WrappingUser.Family(
                    it.id,
                    it.name,
                    "",
                    null,
                    it.birthDate,
                    null,
                    null,
                    0,
                    "",
                    it.decryptedSSN
                )
            }
        })
        // The converted list reaches ReceptionInputSsnFragment under the key selectedUserList.
        return Intent(context, NavigationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS", ReceptionInputSsnFragment::class.java)
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf(
                    "selectedUserList" to userList
                )
            )
        }
    }

    override fun openUrl(context: Context, queryString: String) {
        // queryString is appended as is after a question mark to the MEDICAL_QUESTIONNAIRE base,
        // so it must already be encoded. For example, a=1&b=2 yields that base followed by
        // ?a=1&b=2.
        val uri = Uri.parse("${DeepLinkType.MEDICAL_QUESTIONNAIRE.getDdocdocUri()}?${queryString}")
        Navigator.openDeepLink(context, uri)
    }

    override fun createSupportIntent(context: Context): Intent {
        return Intent(context, NavigationActivity::class.java).apply {
            // Uses the older AddFamilyMemberFragment with the with-toolbar view type, the same
            // string UserFlowRouter.buildIntentFor checks for.
            putExtra("FRAGMENT_CLASS", AddFamilyMemberFragment::class.java)
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf("addFamilyViewType" to "addFamilyViewTypeWithToolBar")
            )
        }
    }
}
